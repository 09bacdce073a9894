package org.guru.openapi;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's analytics recorder (org.guru.openapi.EventLogger): every event or
 * state id is kept in memory and written to the log. Nothing leaves the machine.
 */
public final class EventLogger {
    private static final String TAG = "EventLogger";
    private static final List<String> records = new ArrayList<>();

    public static void logEvent(int id) {
        record("event", String.valueOf(id));
    }

    public static void logState(int id) {
        record("state", String.valueOf(id));
    }

    static synchronized void record(String kind, String value) {
        records.add(kind + ":" + value);
        Log.i(TAG, kind + " " + value);
    }

    /** Hands the recorded entries on (oldest first) and forgets them. */
    static synchronized List<String> drain() {
        List<String> out = new ArrayList<>(records);
        records.clear();
        return out;
    }
}
