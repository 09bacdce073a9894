package com.sellelia.common.crashcollector;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Default uncaught-exception handler: writes the crash (time, thread, app and device, stack
 * trace) to files/crash/crash-&lt;time&gt;.log, then hands the exception to the handler that was
 * in place before, so the process still ends as usual.
 */
public final class CrashCollector implements Thread.UncaughtExceptionHandler {

    private static CrashCollector instance;

    /** The handler the crash is handed on to after it is recorded. */
    public Thread.UncaughtExceptionHandler defaultHandler;

    private final Context context;

    private CrashCollector(Context context) {
        // The application context is kept so that a singleton never holds an Activity. Only the
        // context from the first getInstance call is ever used.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * defaultHandler is not filled in here. The caller must save the previous handler into it
     * before installing this one.
     */
    public static synchronized CrashCollector getInstance(Context context) {
        if (instance == null) {
            instance = new CrashCollector(context);
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        try {
            record(thread, error);
        } catch (Throwable ignore) {
            // recording must never stop the crash from being handed on
        }
        // never to itself: that would loop
        if (defaultHandler != null && defaultHandler != this) {
            defaultHandler.uncaughtException(thread, error);
        }
    }

    private void record(Thread thread, Throwable error) throws IOException {
        File dir = new File(context.getFilesDir(), "crash");
        // If the folder cannot be made, the crash is not written, and it is still handed on.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        // The same millisecond value appears in both the file name and the "time:" line, so a log
        // can be matched to its file.
        long now = System.currentTimeMillis();
        PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "crash-" + now + ".log")));
        try {
            out.println("time: " + now);
            out.println("thread: " + thread.getName());
            out.println("package: " + context.getPackageName());
            out.println("device: " + Build.MANUFACTURER + " " + Build.MODEL
                    + ", Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")");
            error.printStackTrace(out);
        } finally {
            out.close();
        }
    }
}
