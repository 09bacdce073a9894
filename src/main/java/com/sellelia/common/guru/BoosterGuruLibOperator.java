package com.sellelia.common.guru;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.sellelia.applock.app.GlobalProperties;
import com.sellelia.applock.service.AppLockService;

import org.guru.openapi.AbstractGuruLibOperator;
import org.guru.openapi.GuruCallback;
import org.guru.upgrade.client.model.UpgradeConfig;
import org.obvabex.common.thread.ThreadPool;
import org.obvabex.common.util.EnvironmentChecker;
import org.scheduler.TaskScheduler;

public class BoosterGuruLibOperator extends AbstractGuruLibOperator
{
    public BoosterGuruLibOperator(Context context, GuruCallback callback, UpgradeConfig.Builder config)
    {
        super(context, callback, config);
    }

    @Override
    public final  String getUpgradeUrl()
    {
        GlobalProperties property = GlobalProperties.getInstance(context);
        // picks "upgrade.url.host1" or "upgrade.url.host2" depending on the current time
        long hostIndex = (System.currentTimeMillis() % 2) + 1;
        String host = property.getProperty("upgrade.url.host" + hostIndex);
        String path = property.getProperty("upgrade.url.path");
        // If any property is missing, the URL contains the text "null".
        String target = property.getProperty("upgrade.url.scheme") + "://" + host + path;
        return target;
    }


    @Override
    protected final void onInit()
    {
        super.onInit();
        ThreadPool.getInstance().execute(new Runnable()
        {
            @Override
            public final void run() {

                // Runs only when the environment check fails; the scheduler is reset and its
                // stored alarm is re-armed.
                if (!EnvironmentChecker.isTestEnvironment(context)) {
                    TaskScheduler.reset(context);
                    Intent service = new Intent(context, AppLockService.class);
                    service.setAction("ACTION_SERVICE_OPERATION");
                    service.putExtra("EXTRA_OPERATION_INDEX", 10001);
                    // Request code 10001 matches the operation index; flag 268435456 is
                    // FLAG_CANCEL_CURRENT, replacing an existing intent; API 31+ needs FLAG_IMMUTABLE.
                    PendingIntent pendingIntent = PendingIntent.getService(context, 10001, service, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    TaskScheduler scheduler = new TaskScheduler(context);
                    AlarmManager alarmManager = (AlarmManager) scheduler.context.getSystemService(Context.ALARM_SERVICE);
                    // re-arm the service alarm at the stored schedule time
                    SharedPreferences prefs = scheduler.context.getSharedPreferences("pref_tsr", Context.MODE_PRIVATE);
                    long scheduleTime = prefs.getLong("sch", 0);
                    // Values of 1000 ms or less, including the 0 default for an unset key, are
                    // treated as no schedule.
                    if (scheduleTime > 1000L) {
                        // RTC: the time is absolute wall-clock milliseconds; it does not wake the
                        // device.
                        alarmManager.set(AlarmManager.RTC, scheduleTime, pendingIntent);
                    }
                }
            }
        });
    }
}
