/*
 * Runs a background loop that watches the foreground app and asks for a lock whenever
 * AppLockHelper says one is needed. It also reacts to screen, package and wallpaper broadcasts.
 * onCreate registers one receiver under two filters, creates a handler on a shared looper and
 * starts the polling task; onStartCommand dispatches actions for update checks, restarting the
 * poll and the upload. The poller runs on a thread pool and posts lock requests to the handler, so
 * locking runs on the handler's looper. The volatile screenOn flag, written by the receiver, slows
 * polling while the screen is off.
 */
package com.sellelia.applock.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.sellelia.applock.applist.AppLabelLoader;
import com.sellelia.applock.applist.WallpaperBitmap;
import com.sellelia.applock.applist.WallpaperBlurTask;
import com.sellelia.applock.daemon.InnerService;
import com.sellelia.applock.helper.AppLockHelper;
import com.sellelia.applock.share.DefaultPrefs;
import com.sellelia.applock.share.LockedAppsCache;
import com.sellelia.applock.share.TempLockedApps;
import com.sellelia.common.guru.ErrorCodeReporter;
import com.sellelia.common.guru.UpdateChecker;
import com.sellelia.common.guru.UpdateDialogHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Future;

import org.guru.Guru;
import org.guru.openapi.EventLogger;
import org.guru.upgrade.client.model.UpdateInfo;
import org.obvabex.common.thread.ThreadPool;
import org.obvabex.common.util.BuildInfo;
import org.obvabex.common.util.ForegroundApp;

public class AppLockService extends Service {

    /**
     * Makes sure onCreate registers only once and onDestroy unregisters only what was registered.
     */
    private boolean registered;
    private Handler handler;

    private Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        InnerService.promoteToForeground(this);
        if (!this.registered) {
            this.registered = true;

            IntentFilter intentFilter = null;
            intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package broadcasts carry a package: URI, so without this scheme the filter would
            // match none of them.
            intentFilter.addDataScheme("package");
            try {
                registerReceiver(screenReceiver, intentFilter);
            } catch (Exception e) {
            }

            // Screen on and off broadcasts reach only receivers registered at run time, which is
            // why these actions are registered here.
            intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_USER_PRESENT);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_WALLPAPER_CHANGED);

            try {
                // The same receiver is registered under two filters, and the single
                // unregisterReceiver call in onDestroy removes both.
                registerReceiver(screenReceiver, intentFilter);
            } catch (Exception e) {
            }

        }
        // Must be set before scheduleCheck, because the polling runnable reads this field at once.
        context = this.getApplicationContext();

        // The handler must also exist before scheduleCheck, since the poller posts lock requests
        // to it.
        handler = new AppLockHandler(com.sellelia.common.LooperProvider.getLooper());

        scheduleCheck();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        String action = null;
        if (intent != null) {
            action = intent.getAction();
        }
        // A null intent, as in a sticky restart, leaves action null and falls through every
        // branch.
        if ("com.sellelia.applock.action.CUGD".equals(action)) {
            UpdateChecker.check();
        } else if ("action_broadcast_upd_dld".equals(action)) {
            EventLogger.logEvent(10045);
            UpdateChecker.check();
        } else if ("action_broadcast_upd_del".equals(action)) {
            if (Guru.getInstance().components.updateManager.updateInfo.isReady()) {
                UpdateDialogHelper.showUpdateNotification(this, true);
            }
        } else if ("action_broadcast_upd_del".equals(action)) {
            if (Guru.getInstance().components.updateManager.updateInfo.isReady()) {
                UpdateDialogHelper.showUpdateNotification(this, true);
            }
        } else if ("com.sellelia.applock.action.RECHECK_TOP_ACTIVITY".equals(action)) {
            scheduleCheck();
        } else if ("ACTION_SERVICE_OPERATION".equals(action)
                && 10001 == intent.getIntExtra("EXTRA_OPERATION_INDEX", -1)) {
            // intent cannot be null here, because the action test above fails first for a null
            // intent.
            scheduleUpload(context);
        }
        // START_STICKY makes the system recreate a killed service, which runs onCreate again and
        // restarts polling.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops any queued lock request so no lock runs after the service is gone.
            handler.removeMessages(MSG_LOCK_APP);
        }
        if (future != null) {
            // The interrupt breaks the poller out of its sleep and ends the loop.
            future.cancel(true);
            future = null;
        }
        if (this.registered) {
            this.registered = false;
            try {
                unregisterReceiver(screenReceiver);
            } catch (Exception e) {
            }
        }
    }

    private static final int MSG_LOCK_APP = 2;

    /**
     * Volatile because the receiver writes it on the main thread while the polling thread reads
     * it.
     */
    private volatile boolean screenOn = true;

    private final class AppLockHandler extends Handler {

        public AppLockHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_LOCK_APP:
                    // msg.obj is the top package that the poller found needing a lock.
                    AppLockHelper.lockApp(getApplicationContext(), (String) msg.obj, false);
                    break;
            }
        }
    }

    private Future<?> future;

    private void scheduleCheck() {
        // Cancelling the earlier poller first keeps at most one loop running, so a
        // RECHECK_TOP_ACTIVITY action restarts the loop instead of adding a second one.
        if (future != null) {
            future.cancel(true);
            future = null;
        }
        future = ThreadPool.getInstance().submit(new Runnable() {

            @Override
            public void run() {
                // Polls every 300 ms while the screen is on, or every 500 ms while idle; exits
                // when the enable flag is off or when scheduleCheck cancels it.
                while (true) {
                    // Read on every pass, so clearing the flag stops the loop within one sleep;
                    // the default true keeps polling when the flag was never written.
                    if (DefaultPrefs.getBoolean(context, "key_l_enable_ser", true)) {
                        final String topPackage = AppLockHelper.getTopPackage(context);
                        if (!screenOn || LockedAppsCache.isNoneLocked(context)) {
                            try {
                                // An interrupt (cancel) ends the loop.
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                break;
                            }
                            continue;
                        }
                        boolean needsLock = AppLockHelper.needsLock(getApplicationContext(), topPackage);
                        if (needsLock) {
                            // Removing queued requests first leaves only the newest one, so a slow
                            // handler does not lock packages that are no longer on top.
                            handler.removeMessages(MSG_LOCK_APP);
                            Message msg = handler.obtainMessage();
                            msg.what = MSG_LOCK_APP;
                            msg.obj = topPackage;
                            handler.sendMessage(msg);
                        } else {
                            // When no lock is needed, a package that passes
                            // ForegroundApp.isOtherApp becomes lastPackage and lastPackageValid is
                            // cleared.
                            boolean validPkg = ForegroundApp.isOtherApp(context, topPackage);
                            if (validPkg) {
                                AppLockHelper.lastPackageValid = false;
                                AppLockHelper.lastPackage = topPackage;
                            }
                        }
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            break;
                        }
                    } else {
                        break;
                    }
                }
                // Clears any interrupt status left by the cancel, so the pool thread does not
                // start its next task already interrupted.
                Thread.interrupted();
            }

        });
    }

    /**
     * Handles the actions of both registered filters; it runs on the main thread, because no
     * handler was passed at registration.
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    Context appContext = getApplicationContext();
                    // The default 0L lies far in the past, so the first screen-on ever counts as a
                    // new day.
                    long lastLogTime = DefaultPrefs.getLong(appContext, "k_log_app", 0L);
                    boolean logSameDay = DateUtils.isToday(lastLogTime);
                    // At most once per calendar day the locked-app list is reloaded and, if not
                    // empty, passed on as its string form.
                    if (!logSameDay) {
                        DefaultPrefs.putLong(appContext, "k_log_app", System.currentTimeMillis());
                        LockedAppsCache.loadLockedApps(appContext);
                        String content = null;
                        if (!LockedAppsCache.lockedApps.isEmpty()) {
                            content = LockedAppsCache.lockedApps.toString();
                        }
                        if (content != null) {
                            org.guru.openapi.a_2.a(content);
                        }
                    }

                    screenOn = true;

                    boolean updateShowed = false;
                    String topPackage = AppLockHelper.getTopPackage(context);
                    // The update dialog is tried only when this app is in front; otherwise
                    // updateShowed stays false.
                    if (topPackage != null && topPackage.equals(context.getPackageName())) {
                        updateShowed = UpdateDialogHelper.showUpdateDialogIfDue(context);
                    }

                    if (!updateShowed) {
                        UpdateInfo remoteConfig = Guru.getInstance().components.updateManager.updateInfo;
                        if (remoteConfig != null && remoteConfig.isReady()) {
                            final long lastShow = DefaultPrefs.getLong(context,
                                    "key_last_show_u_n_tmps", 0L);
                            final long current = System.currentTimeMillis();
                            // The first time a ready update is seen, only the time is stored, so
                            // the notification can appear a day later at the earliest; stored at
                            // 09:00, a screen-on at 08:59 the next day is under DAY_IN_MILLIS and
                            // shows nothing.
                            if (lastShow <= 0) {
                                DefaultPrefs.putLong(context, "key_last_show_u_n_tmps",
                                        current);
                            } else {
                                // Math.abs makes a clock set back by a day or more count the same
                                // as a day passing.
                                long diff = Math.abs(current - lastShow);
                                if (diff >= DateUtils.DAY_IN_MILLIS) {
                                    UpdateDialogHelper.showUpdateNotification(context, false);
                                }
                            }
                        }
                    }

                    scheduleUpload(context);
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    // Nothing to do when the device is unlocked.
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    // While this is false, the poller sleeps 500 ms per pass and checks no locks.
                    screenOn = false;
                    // Each screen-off forgets the last package and clears TempLockedApps.
                    AppLockHelper.lastPackage = null;
                    TempLockedApps.clearTempLockedApps(context);

                    // Count screen-off events up to three, clearing the
                    // pending re-lock flag each time.
                    int reLockTime = DefaultPrefs.getInt(context, "key_relock_time", 0);
                    // Values 0, 1 and 2 become 1, 2 and 3; from 3 onward neither value is written
                    // here.
                    if (reLockTime < 3) {
                        DefaultPrefs.putBoolean(context, "key_relock_has_to", false);
                        reLockTime++;
                        DefaultPrefs.putInteger(context, "key_relock_time", reLockTime);
                    }
                } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                    // For a package: URI the encoded scheme-specific part is the bare package
                    // name.
                    String pkg = intent.getData().getEncodedSchemeSpecificPart();
                    AppLockHelper.onPackageAdded(getApplicationContext(), pkg);
                    AppLabelLoader.clearApps();
                } else if (Intent.ACTION_WALLPAPER_CHANGED.equals(action)) {
                    WallpaperBitmap helper = WallpaperBitmap.getInstance();
                    WallpaperBlurTask task = new WallpaperBlurTask(
                            helper);
                    // The blur runs on the thread pool, not on the main thread that delivers this
                    // broadcast.
                    ThreadPool.getInstance().submit(task);

                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                    // 卸载应用，同时清空标记
                    String pkg = intent.getData().getEncodedSchemeSpecificPart();
                    // The default true means a broadcast without the extra still removes the
                    // package; when it is false, as while a package is being replaced, the locked
                    // entry is kept.
                    boolean dataRemoved = intent.getBooleanExtra(Intent.EXTRA_DATA_REMOVED, true);
                    if (dataRemoved) {
                        // Load, remove and save in that order, so the saved list starts from
                        // stored state and not from an old copy in memory.
                        LockedAppsCache.loadLockedApps(context);
                        LockedAppsCache.lockedApps.remove(pkg);
                        LockedAppsCache.saveLockedApps(context);
                    }
                    AppLabelLoader.clearApps();

                }
            }
        }

    };

    /**
     * Decides from stored preferences whether an upload is due and, if so, runs it on the thread
     * pool; called on screen-on and from the service operation action 10001.
     */
    public static void scheduleUpload(final Context context) {
        org.c.a_2 tsrn = new org.c.a_2(context);
        boolean isDebug = org.c.a_2.a;
        boolean shouldUpload = false;
        if (!isDebug) {
            String serr_name = "pref_tsr";
            SharedPreferences sharedPreferences = tsrn.b.getSharedPreferences(serr_name, Context.MODE_PRIVATE);
            long schedule_time = sharedPreferences.getLong("sch", 0);
            // A stored time of 1000 or less, including the default 0, counts as nothing scheduled,
            // so no upload runs.
            if (schedule_time > 1000) {
                long current = System.currentTimeMillis();
                // Due once the time has passed, or when it lies more than three days ahead; sch =
                // now + 4 days exceeds 259,200,000 ms, so the upload runs.
                if (current > schedule_time || schedule_time - current > 3 * 24 * 3600 * 1000L) {
                    shouldUpload = true;
                }
            }
        }

        final boolean finalUpload = shouldUpload;

        if (finalUpload) {

            ThreadPool.getInstance().submit(new Runnable() {

                @Override
                public final void run() {
                    try {
                        org.c.a_2 tsrn = new org.c.a_2(context);
                        String verName = BuildInfo.get(context, "app_version");
                        String verCode = BuildInfo.get(context, "app_build");
                        // An empty version name becomes "0", giving "0." followed by the build
                        // value.
                        String verCodeInfo = (TextUtils.isEmpty(verName) ? "0" : verName) + "." + verCode;
                        tsrn.e = verCodeInfo;
                        tsrn.d_3 = 320;
                        tsrn.c_3 = 0;
                        // build datasource for upload
                        ArrayList dataSources = new ArrayList<>();
                        try {
                            // If collection fails, the catch keeps whatever entries were added
                            // before the failure.
                            ErrorCodeReporter.collect(context, dataSources);
                        } catch (IOException e) {
                        }
                        tsrn.f = dataSources;

                        if (!org.c.a_2.a) {
                            String serr_name = "pref_tsr";
                            SharedPreferences sharedPreferences = tsrn.b.getSharedPreferences(
                                    serr_name, Context.MODE_PRIVATE);
                            long retry_time = sharedPreferences.getLong("retry", 0);
                            // A stored retry interval under one second falls back to five minutes,
                            // 300,000 ms.
                            if (retry_time < 1000) {
                                retry_time = 5 * 60 * 1000L;
                            }
                            // The next time is written before the upload is tried, so after a
                            // failure the next attempt waits the full retry interval.
                            long schedule_time = System.currentTimeMillis() + retry_time;
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putLong("sch", schedule_time);
                            editor.commit();
                            String url = sharedPreferences.getString("url", null);
                            if (TextUtils.isEmpty(url)) {
                                tsrn.a();
                            } else {
                                // With a stored url, the final call runs only when a(url) returns
                                // true.
                                if (tsrn.a(url)) {
                                    tsrn.a();
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });

        }
    }

}
