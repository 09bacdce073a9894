package com.sellelia.applock.search;

import android.os.Handler;
import android.os.Looper;

import com.sellelia.applock.model.AppInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Filters the app list by a part of the label, ignoring case. Marker rows (no label) are skipped
 * and an app listed in two sections is returned once. The result is posted to the main thread;
 * cancel drops a result that has not been delivered yet.
 */
public class AppSearcher {
    /**
     * Kept as given, not copied: each search reads the list as it is at that moment.
     */
    private final List<AppInfo> apps;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AppSearcher(List<AppInfo> apps) {
        this.apps = apps;
    }

    public void search(String query, final SearchCallback callback) {
        // Both sides are lower-cased with the default locale. An empty query matches every row
        // that has a label.
        String part = query.toLowerCase(Locale.getDefault());
        final ArrayList<AppInfo> results = new ArrayList<AppInfo>();
        HashSet<String> seen = new HashSet<String>();
        for (AppInfo app : apps) {
            if (app.pinyin != null && app.pinyin.toLowerCase(Locale.getDefault()).contains(part)
                    && seen.add(app.packageName)) {
                results.add(app);
            }
        }
        // Drops any earlier result still queued, so only the newest search is delivered.
        cancel();
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(results);
            }
        });
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }
}
