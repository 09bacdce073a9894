package org.guru;

import android.content.Context;

/**
 * Stand-in for the maker's update/statistics SDK configuration (org.guru.GuruConfig): the settings
 * that GuruLib.init receives. The Builder's fields are set by a subclass before build().
 */
public class GuruConfig {
    public final Context context;
    public final String packageName;
    public final String version;
    public final String cacheDir;
    public final boolean enabled;
    public final Class statisticsHandlerClass;
    public final Class toastHandlerClass;
    public final boolean autoStart;

    GuruConfig(Builder builder) {
        context = builder.context;
        packageName = builder.packageName;
        version = builder.version;
        cacheDir = builder.cacheDir;
        enabled = builder.enabled;
        statisticsHandlerClass = builder.statisticsHandlerClass;
        toastHandlerClass = builder.toastHandlerClass;
        autoStart = builder.autoStart;
    }

    public static class Builder {
        final Context context;
        final String packageName;
        final String version;
        protected String cacheDir;
        protected boolean enabled;
        protected Class statisticsHandlerClass;
        protected Class toastHandlerClass;
        protected boolean autoStart;

        public Builder(Context context, String packageName, String version) {
            this.context = context.getApplicationContext();
            this.packageName = packageName;
            this.version = version;
        }

        public GuruConfig build() {
            return new GuruConfig(this);
        }
    }
}
