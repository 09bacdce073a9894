package com.sellelia.applock.util;

import android.content.Context;

import com.sellelia.applock.share.DefaultPrefs;

/**
 * Records which kind of lock was set last: 0 = pattern, 1 = PIN ("key_lock_type").
 */
public final class LockResultHelper {

    private LockResultHelper() {
    }

    public static void saveLockType(Context context, int type) {
        // AppLockHelper reads this key to choose both lock and set-lock screens. Only 1 means PIN.
        DefaultPrefs.putInteger(context, "key_lock_type", type);
    }
}
