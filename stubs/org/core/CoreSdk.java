package org.core;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the maker's core telemetry library (org.core.CoreSdk): its init is written to the
 * log; nothing leaves the machine.
 */
public final class CoreSdk {
    public static void init(Context context) {
        Log.i("CoreSdk", "init stand-in");
    }
}
