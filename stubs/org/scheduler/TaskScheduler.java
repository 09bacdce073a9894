package org.scheduler;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the maker's statistics upload scheduler (org.scheduler.TaskScheduler). The schedule
 * lives in the preferences "pref_tsr": "sch" (next upload, wall-clock ms) and "retry" (delay, ms).
 */
public class TaskScheduler {
    static final long DEFAULT_RETRY = 5 * 60 * 1000L;

    public final Context context;

    public TaskScheduler(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Sets the next upload to one retry delay from now. */
    public static void reset(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("pref_tsr", 0);
        long retry = prefs.getLong("retry", 0);
        prefs.edit().putLong("sch", System.currentTimeMillis() + (retry < 1000 ? DEFAULT_RETRY : retry)).commit();
    }
}
