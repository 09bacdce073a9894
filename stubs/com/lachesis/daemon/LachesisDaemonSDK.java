package com.lachesis.daemon;

import android.content.Context;
import android.util.Log;

import com.lachesis.common.AlexListener;

/**
 * Stand-in for the maker's keep-alive daemon (com.lachesis.daemon.LachesisDaemonSDK). No daemon
 * process is started; the start is written to the log.
 */
public final class LachesisDaemonSDK {
    /** No daemon runs, so nothing reports to the listener. */
    public static void setAlexListener(AlexListener alexListener) {
    }

    public static void startLachesisDaemon(Context context) {
        Log.i("LachesisDaemon", "keep-alive daemon stand-in: start for " + context.getPackageName());
    }
}
