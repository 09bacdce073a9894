/*
 * Fetches a named Android system service through the application context instead of the caller's
 * context.
 */
package org.obvabex.common.util;

import android.content.Context;

/**
 * 服务定位
 */
public final class ServiceLocator {

    /**
     * 获取系统服务
     */
    public static Object getSystemService(Context context, String serviceName) {
        Context appContext = context.getApplicationContext();
        return appContext.getSystemService(serviceName);
    }

}
