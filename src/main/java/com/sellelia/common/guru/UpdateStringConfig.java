/*
 * Builds the upgrade library's configuration. It passes the application context, AppLockService as
 * the service class and the same /applock/cache directory that AppGuruConfig uses. It also
 * supplies the app's string and icon resources for the library's dialogs, notifications and
 * toasts.
 */
package com.sellelia.common.guru;

import android.content.Context;

import com.sellelia.applock.R;
import com.sellelia.applock.service.AppLockService;

import org.guru.upgrade.client.model.UpgradeConfig;

public final class UpdateStringConfig extends UpgradeConfig.Builder {
    public UpdateStringConfig(Context context) {
        // Taking the application context here keeps the built config from holding a caller's
        // activity.
        super(context.getApplicationContext(), AppLockService.class, "/applock/cache");
    }

    @Override
    public final UpgradeConfig build() {
        dialogTitleRes = R.string.update_dialog_title;
        notificationTickerRes = R.string.update_notification_ticker;
        downloadButtonRes = R.string.update_dialog_download;
        startDownloadRes = R.string.update_start_download_apk;
        notifyTitleRes =  R.string.regular_show_upgrade_notify_title;
        notifyMessageRes = R.string.regular_show_upgrade_notify_msg;
        noUpdateRes = R.string.update_check_no_update;
        updateStartRes = R.string.al_update_start;
        networkErrorRes = R.string.update_network_err;
        notifyIconRes = R.drawable.applock_ic_launcher_notify;
        launcherIconRes = R.drawable.applock_ic_launcher;
        return super.build();
    }
}
