/*
 * startUpgrade hands the downloaded package to whichever activity views package archives, logging
 * when none exists; showNotification takes texts and icons from the update manager's
 * UpgradeConfig, so GuruLibOperator.onInit must have attached it first. Posts share one id, so
 * each replaces the last, and a tap starts the service.
 */
package org.guru.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import org.guru.Guru;
import org.guru.upgrade.client.model.UpdateInfo;
import org.guru.upgrade.client.model.UpgradeConfig;

/**
 * Stand-in for the maker's upgrade helper (org.guru.util.UpgradeHelper): opens the system
 * installer on the downloaded package, and posts the "update ready" notification, whose tap asks
 * the configured service to check the update again ("&lt;package&gt;.action.CUGD").
 */
public final class UpgradeHelper {
    private static final String CHANNEL = "guru_update";
    private static final int NOTIFICATION_ID = 10045;

    public static void startUpgrade(Context context, UpdateInfo info) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(info.file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("UpgradeHelper", "no installer for " + info.file);
        }
    }

    /** when: the notification's time, or -1 for now; speedUp: post it with high priority. */
    public static void showNotification(Context context, UpdateInfo info, long when, boolean speedUp) {
        UpgradeConfig config = Guru.getInstance().components.updateManager.config;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(config.notifyTitleRes), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent check = new Intent(context, config.serviceClass).setAction(context.getPackageName() + ".action.CUGD");
        PendingIntent tap = PendingIntent.getService(context, NOTIFICATION_ID, check,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(config.notifyIconRes)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), config.launcherIconRes))
                .setTicker(context.getString(config.notificationTickerRes))
                .setContentTitle(context.getString(config.notifyTitleRes))
                .setContentText(context.getString(config.notifyMessageRes))
                .setWhen(when > 0 ? when : System.currentTimeMillis())
                .setPriority(speedUp ? Notification.PRIORITY_HIGH : Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setContentIntent(tap);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
