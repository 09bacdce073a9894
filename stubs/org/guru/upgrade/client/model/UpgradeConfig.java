package org.guru.upgrade.client.model;

import android.content.Context;

/**
 * Stand-in for the maker's update client configuration (org.guru.upgrade.client.model.UpgradeConfig):
 * the service that receives the client's intents, the cache folder for the package and the
 * resource ids of its texts and icons. The Builder's fields are set by a subclass before build().
 */
public class UpgradeConfig {
    public final Class serviceClass;
    public final String cacheDir;
    public final int notificationTickerRes, notifyTitleRes, notifyMessageRes, updateStartRes,
            notifyIconRes, launcherIconRes;

    UpgradeConfig(Builder b) {
        serviceClass = b.serviceClass;
        cacheDir = b.cacheDir;
        notificationTickerRes = b.notificationTickerRes;
        notifyTitleRes = b.notifyTitleRes;
        notifyMessageRes = b.notifyMessageRes;
        updateStartRes = b.updateStartRes;
        notifyIconRes = b.notifyIconRes;
        launcherIconRes = b.launcherIconRes;
    }

    public static class Builder {
        final Class serviceClass;
        final String cacheDir;
        protected int dialogTitleRes, notificationTickerRes, downloadButtonRes, startDownloadRes,
                notifyTitleRes, notifyMessageRes, noUpdateRes, updateStartRes, networkErrorRes,
                notifyIconRes, launcherIconRes;

        public Builder(Context context, Class serviceClass, String cacheDir) {
            this.serviceClass = serviceClass;
            this.cacheDir = cacheDir;
        }

        public UpgradeConfig build() {
            return new UpgradeConfig(this);
        }
    }
}
