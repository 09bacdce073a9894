package com.sellelia.common;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * One shared background looper, started on first use, for work that must run in order off the
 * main thread.
 */
public final class LooperProvider {

    private static HandlerThread thread;

    private LooperProvider() {
    }

    /**
     * synchronized so that concurrent first calls start only one thread. HandlerThread.getLooper
     * blocks until the thread's looper exists. The thread is never quit.
     */
    public static synchronized Looper getLooper() {
        if (thread == null) {
            thread = new HandlerThread("LooperProvider");
            thread.start();
        }
        return thread.getLooper();
    }
}
