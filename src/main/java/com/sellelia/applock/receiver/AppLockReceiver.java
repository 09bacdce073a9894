/*
 * Starts the app-lock service on any broadcast delivered here. From Android 8 it uses a foreground
 * start, and the service calls InnerService.promoteToForeground in its onCreate.
 */
package com.sellelia.applock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.sellelia.applock.service.AppLockService;

public class AppLockReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent intentService = new Intent(context, AppLockService.class);
        // From Android 8 a broadcast may start the service only as a foreground one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intentService);
        } else {
            context.startService(intentService);
        }
        
    }

}
