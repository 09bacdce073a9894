package org.guru.openapi;

/**
 * Stand-in for the maker's text report (org.guru.openapi.a_2, the name its caller uses): the text
 * is recorded with the events (EventLogger), in memory and the log; nothing leaves the machine.
 */
public final class a_2 {
    public static void a(String content) {
        EventLogger.record("content", content);
    }
}
