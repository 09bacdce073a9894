package com.sellelia.applock.daemon;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.sellelia.applock.service.AppLockService;

/**
 * Starts the lock service on its own, so that it keeps running when the app's screens are gone.
 */
public final class DaemonStartTask implements Runnable {
    private final Context context;

    public DaemonStartTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Intent intent = new Intent(context, AppLockService.class);
        // From Android O (API 26) the service must be started with startForegroundService, and it
        // then has to call startForeground soon after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
