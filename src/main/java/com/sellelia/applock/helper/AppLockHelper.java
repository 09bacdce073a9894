package com.sellelia.applock.helper;

import android.app.Activity;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sellelia.applock.activity.LockTipActivity;
import com.sellelia.applock.activity.MainActivity;
import com.sellelia.applock.activity.PasswordLockActivity;
import com.sellelia.applock.activity.PatternLockActivity;
import com.sellelia.applock.activity.SetPasswordLockActivity;
import com.sellelia.applock.activity.SetPatternLockActivity;
import com.sellelia.applock.share.DefaultPrefs;
import com.sellelia.applock.share.LockedAppsCache;
import com.sellelia.applock.share.TempLockedApps;

/**
 * Finds the app in front, decides whether it must be locked and opens the screens of the lock:
 * the lock screen of the current lock type (key_lock_type 0 = pattern, 1 = PIN), the app list,
 * the set-lock screens of a reset and the offer to lock a newly installed app.
 */
public final class AppLockHelper {
    /**
     * The app last in front: the one whose lock screen was opened, or another app the user went to;
     * cleared when the screen goes off, so the app in front is locked again when it comes back on.
     */
    public static String lastPackage;
    /** True from opening lastPackage's lock screen until the service next records the app in front. */
    public static boolean lastPackageValid;
    /** False while a lock screen shows, true once it was unlocked. */
    public static boolean isUnlocked;
    /** Set when the feedback mail is opened from the settings. */
    public static boolean feedbackLaunched;
    /** The reset flag: a set-lock screen opened by a reset opens the app list once the new lock is set. */
    public static boolean notifyOnLockCreated;

    /**
     * Kept between calls. When no app came to the front in the last minute, the earlier answer is
     * returned; it is null until one is seen.
     */
    private static String topPackage;

    /**
     * The package of the last activity that came to the front in the last minute, read from the
     * usage stats (needs usage access); without a newer one the previous answer stays.
     */
    public static String getTopPackage(Context context) {
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // A window of 60 * 1000 = 60000 ms, ending now.
        UsageEvents events = manager.queryEvents(now - 60 * 1000L, now);
        UsageEvents.Event event = new UsageEvents.Event();
        // Every foreground event overwrites topPackage, so the last one read wins.
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                topPackage = event.getPackageName();
            }
        }
        return topPackage;
    }

    /**
     * A locked app needs its lock screen unless it is unlocked for now, is this app, or is the app
     * last in front (its lock screen was opened, or it was seen in front since), which the user
     * has not left. lastPackageValid is not asked: the service clears it while that app stays in
     * front after its unlock.
     */
    public static boolean needsLock(Context context, String packageName) {
        // An empty or null package, or this app itself, is never locked here.
        if (TextUtils.isEmpty(packageName) || packageName.equals(context.getPackageName())) {
            return false;
        }
        if (!LockedAppsCache.isLocked(context, packageName)
                || TempLockedApps.isTempUnlocked(context, packageName)) {
            return false;
        }
        // The package last in front is not locked again. Another package must take its place
        // before it locks again.
        return !packageName.equals(lastPackage);
    }

    /** Opens the lock screen over the app and remembers it, so that it is opened once. */
    public static void lockApp(Context context, String packageName, boolean fromApp) {
        // Set before the screen opens, so a check that runs meanwhile already sees the package and
        // does not open a second lock screen.
        lastPackage = packageName;
        lastPackageValid = true;
        startLockScreen(context, packageName, fromApp);
    }

    /**
     * Opens the lock screen of the current lock type for the package (extra_data); fromApp is true
     * when the user opens this app itself.
     */
    public static void startLockScreen(Context context, String packageName, boolean fromApp) {
        // Any value but 1, an unset key included (default 0), opens the pattern screen.
        Class<?> screen = DefaultPrefs.getInt(context, "key_lock_type", 0) == 1
                ? PasswordLockActivity.class : PatternLockActivity.class;
        Intent intent = new Intent(context, screen);
        intent.putExtra("extra_data", packageName);
        start(context, intent);
    }

    public static void backToHome(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Home starts in its own task, not on top of this app's.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /** This app was unlocked: its app list opens in place of the lock screen. */
    public static void openAppLock(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finished so that Back from the app list does not return to the lock screen.
        activity.finish();
    }

    /** Sets the reset flag and opens the set-lock screen of the current lock type. */
    public static void startResetPassword(Activity activity) {
        // Set before the set-lock screen starts, so that screen can tell it was opened by a reset.
        notifyOnLockCreated = true;
        activity.startActivity(new Intent(activity,
                DefaultPrefs.getInt(activity, "key_lock_type", 0) == 1
                        ? SetPasswordLockActivity.class : SetPatternLockActivity.class));
    }

    /** A first lock or a reset one was set: the app list opens. */
    public static void onLockCreated(Context context) {
        start(context, new Intent(context, MainActivity.class));
    }

    /** Offers to lock a newly installed app when key_new_a_l is on. */
    public static void onPackageAdded(Context context, String packageName) {
        // Off by default: no offer is made until key_new_a_l is turned on.
        if (DefaultPrefs.getBoolean(context, "key_new_a_l", false)) {
            Intent intent = new Intent(context, LockTipActivity.class);
            intent.putExtra("extra_data", packageName);
            start(context, intent);
        }
    }

    private static void start(Context context, Intent intent) {
        // A service or application context can only start an activity in a new task, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
