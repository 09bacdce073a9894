package org.obvabex.common.util;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备标识
 */
public final class IdentityUtil {

    private IdentityUtil() {
    }

    /**
     * The device's ANDROID_ID: it stays the same for this app on this device across reinstalls,
     * which the vault's key and folder names rely on. May be null where the system has none.
     */
    public static String getIdentity(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
