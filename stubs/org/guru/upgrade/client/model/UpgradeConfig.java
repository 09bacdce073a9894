package org.guru.upgrade.client.model;

import android.content.Context;

/**
 * Stand-in for the maker's update client configuration (org.guru.upgrade.client.model.UpgradeConfig):
 * the service that receives the client's intents, the cache folder for the package and the
 * resource ids of its texts and icons. The Builder's fields are set by a subclass before build().
 */
public class UpgradeConfig {
    public final Context context;
    public final Class serviceClass;
    public final String cacheDir;
    public final int dialogTitleRes, notificationTickerRes, downloadButtonRes, startDownloadRes,
            notifyTitleRes, notifyMessageRes, noUpdateRes, updateStartRes, networkErrorRes,
            notifyIconRes, launcherIconRes;

    UpgradeConfig(Builder b) {
        context = b.context;
        serviceClass = b.serviceClass;
        cacheDir = b.cacheDir;
        dialogTitleRes = b.dialogTitleRes;
        notificationTickerRes = b.notificationTickerRes;
        downloadButtonRes = b.downloadButtonRes;
        startDownloadRes = b.startDownloadRes;
        notifyTitleRes = b.notifyTitleRes;
        notifyMessageRes = b.notifyMessageRes;
        noUpdateRes = b.noUpdateRes;
        updateStartRes = b.updateStartRes;
        networkErrorRes = b.networkErrorRes;
        notifyIconRes = b.notifyIconRes;
        launcherIconRes = b.launcherIconRes;
    }

    public static class Builder {
        final Context context;
        final Class serviceClass;
        final String cacheDir;
        protected int dialogTitleRes, notificationTickerRes, downloadButtonRes, startDownloadRes,
                notifyTitleRes, notifyMessageRes, noUpdateRes, updateStartRes, networkErrorRes,
                notifyIconRes, launcherIconRes;

        public Builder(Context context, Class serviceClass, String cacheDir) {
            this.context = context.getApplicationContext();
            this.serviceClass = serviceClass;
            this.cacheDir = cacheDir;
        }

        public UpgradeConfig build() {
            return new UpgradeConfig(this);
        }
    }
}
