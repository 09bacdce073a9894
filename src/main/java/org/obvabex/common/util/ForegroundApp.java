package org.obvabex.common.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * 前台应用工具
 */
public final class ForegroundApp {

    private ForegroundApp() {
    }

    /**
     * True when the foreground package is another app, so leaving a just-unlocked app for it is
     * remembered; false for none and for this app (its own lock screen is on top).
     */
    public static boolean isOtherApp(Context context, String packageName) {
        // Null and "" both count as no app.
        return !TextUtils.isEmpty(packageName) && !packageName.equals(context.getPackageName());
    }
}
