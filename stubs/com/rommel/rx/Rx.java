package com.rommel.rx;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the maker's early-start library (com.rommel.rx.Rx): its init is written to the log.
 */
public final class Rx {
    public static void init(Context context) {
        Log.i("Rx", "init stand-in");
    }
}
