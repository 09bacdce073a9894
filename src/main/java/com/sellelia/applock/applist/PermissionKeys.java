package com.sellelia.applock.applist;

import android.content.Context;
import android.os.Build;

import com.sellelia.applock.share.DefaultPrefs;
import com.sellelia.applock.usage.UsageStatsChecker;
import com.sellelia.applock.util.PatternManager;

/**
 * The three tips that the app list can show at its top, and when each one is due.
 */
public final class PermissionKeys {
    /**
     * Keywords stored in AppInfo.packageName of the tip rows, matched by isPermissionKey. They
     * must not clash with a real package name.
     */
    public static final String USAGE = "pis_us";
    public static final String RATE = "rate_us";
    public static final String QUESTION = "set_question";

    public static boolean isPermissionKey(String packageName) {
        return USAGE.equals(packageName) || RATE.equals(packageName) || QUESTION.equals(packageName);
    }

    /** Usage access is not granted yet and its settings screen was not found missing. */
    public static boolean shouldShowPisUs(Context context) {
        // Usage stats exist from Lollipop (API 21), so older devices never show this tip.
        // key_us_st_exi defaults to true, so the tip shows until it is set false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && !UsageStatsChecker.hasUsageStatsPermission(context)
                && DefaultPrefs.getBoolean(context, "key_us_st_exi", true);
    }

    /** The user has not gone to rate the app yet. */
    public static boolean shouldShowRateUs(Context context) {
        return !DefaultPrefs.getBoolean(context, "key_rate_us", false);
    }

    /** No security question is set yet. */
    public static boolean shouldShowSetQuestion(Context context) {
        return !PatternManager.getInstance(context).hasSecurityQuestion();
    }
}
