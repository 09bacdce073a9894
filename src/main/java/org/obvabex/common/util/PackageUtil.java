package org.obvabex.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 包信息工具
 */
public final class PackageUtil {

    private PackageUtil() {
    }

    /** The package's first install time, or -1 when it is not installed. */
    public static long getFirstInstallTime(Context context, String packageName) {
        try {
            // firstInstallTime is in milliseconds since the epoch, so -1 cannot be mistaken for a
            // real time.
            return context.getPackageManager().getPackageInfo(packageName, 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return -1L;
        }
    }

    /** This app's version code, or -1 when it cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
