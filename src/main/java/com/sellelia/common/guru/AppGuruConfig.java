/*
 * Configures the Guru library for this app, using the package name and app version as its
 * identity. It also sets a fixed cache directory, turns the library on with auto-start, and plugs
 * in this app's own statistics and toast handlers.
 */
package com.sellelia.common.guru;

import android.content.Context;

import com.sellelia.applock.app.AppVersion;

import org.guru.GuruConfig;

public final class AppGuruConfig extends GuruConfig.Builder {
    public AppGuruConfig(Context context) {
        super(context, context.getPackageName(), AppVersion.version);
    }

    @Override
    public final GuruConfig build() {
        cacheDir = "/applock/cache";
        enabled = true;
        statisticsHandlerClass = ErrorCodeReporter.class;
        toastHandlerClass = ToastGuruHandler.class;
        autoStart = true;
        return super.build();
    }
}
