package com.sellelia.applock.util;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * The executor that app icons load on.
 */
public final class ExecutorHolder {
    /**
     * The platform's shared AsyncTask pool. The field is not final, so another executor can be put
     * in its place.
     */
    public static Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
}
