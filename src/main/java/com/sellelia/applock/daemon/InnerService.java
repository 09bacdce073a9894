/*
 * Puts a service in the foreground with an ongoing notification. From Android O the notification
 * goes on a minimum-importance channel that is created on each call. The service must call this
 * while it is running, since startForeground is called on it.
 */
package com.sellelia.applock.daemon;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.os.Build;

import com.sellelia.applock.R;

/**
 * Keeps the lock service alive: it runs in the foreground with a quiet notification on its own
 * channel.
 */
public final class InnerService {
    private static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_ID = "applock_service";

    public static void promoteToForeground(Service service) {
        Notification.Builder builder;
        // Channels exist only from Android O, where a notification without one is not shown, so
        // the builder gets the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) service.getSystemService(Service.NOTIFICATION_SERVICE);
            // Creating an existing channel again with the same values changes nothing, so repeat
            // calls are harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    service.getString(R.string.lock_service_channel), NotificationManager.IMPORTANCE_MIN));
            builder = new Notification.Builder(service, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(service);
        }
        builder.setSmallIcon(R.drawable.applock_ic_launcher)
                .setContentTitle(service.getString(R.string.app_name))
                .setContentText(service.getString(R.string.lock_service_running))
                .setOngoing(true);
        // A fixed id means each call replaces the same notification rather than adding another.
        service.startForeground(NOTIFICATION_ID, builder.build());
    }
}
