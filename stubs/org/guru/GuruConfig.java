package org.guru;

import android.content.Context;

/**
 * Stand-in for the maker's update/statistics SDK configuration (org.guru.GuruConfig): the settings
 * that GuruLib.init receives. The Builder's fields are set by a subclass before build().
 */
public class GuruConfig {
    public final boolean enabled;
    public final Class statisticsHandlerClass;
    public final Class toastHandlerClass;
    public final boolean autoStart;

    GuruConfig(Builder builder) {
        enabled = builder.enabled;
        statisticsHandlerClass = builder.statisticsHandlerClass;
        toastHandlerClass = builder.toastHandlerClass;
        autoStart = builder.autoStart;
    }

    public static class Builder {
        protected String cacheDir;
        protected boolean enabled;
        protected Class statisticsHandlerClass;
        protected Class toastHandlerClass;
        protected boolean autoStart;

        /** The app's identity is for the maker's statistics, which this stand-in does not send. */
        public Builder(Context context, String packageName, String version) {
        }

        public GuruConfig build() {
            return new GuruConfig(this);
        }
    }
}
