package org.guru.openapi;

import android.content.Context;

import java.io.IOException;
import java.util.List;

/**
 * Stand-in for the maker's statistics handler (org.guru.openapi.StatisticsHandler). logEvent
 * records an id at once (EventLogger); the SDK hands its own error codes (the HTTP status of a
 * failed request, or a negative code for a local failure) to the configured subclass's onEvent.
 * collect gives the recorded entries to the statistics upload.
 */
public class StatisticsHandler {

    protected void onEvent(int code) {
        logEvent(code);
    }

    public static void logEvent(int code) {
        EventLogger.logEvent(code);
    }

    /** Appends the entries recorded so far to the upload's data sources. */
    public static void collect(Context context, List dataSources) throws IOException {
        dataSources.addAll(EventLogger.drain());
    }

    /** Lets the SDK (another package) reach the protected hook. */
    public static void report(StatisticsHandler handler, int code) {
        if (handler != null) {
            handler.onEvent(code);
        }
    }
}
