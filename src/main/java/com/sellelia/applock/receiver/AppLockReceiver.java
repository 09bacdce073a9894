package com.sellelia.applock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sellelia.applock.service.AppLockService;

/**
 * Restarts AppLockService on any broadcast it is registered for, whatever the action.
 */
public class AppLockReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent intentService = new Intent(context, AppLockService.class);
        context.startService(intentService);
        
    }

}
