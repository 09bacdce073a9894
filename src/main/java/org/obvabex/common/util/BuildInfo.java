/*
 * Answers two build-detail keys from this app's own PackageInfo; any other key, including null,
 * gives null.
 */
package org.obvabex.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 构建信息："app_version" 为版本名，"app_build" 为版本号；其他键或读取失败时为 null
 */
public final class BuildInfo {

    private BuildInfo() {
    }

    public static String get(Context context, String key) {
        try {
            // The lookup runs before the key is checked, so even an unknown key costs a
            // PackageManager call.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if ("app_version".equals(key)) {
                return info.versionName;
            }
            if ("app_build".equals(key)) {
                // The integer versionCode as decimal text, e.g. 42 becomes "42".
                return String.valueOf(info.versionCode);
            }
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return null;
    }
}
