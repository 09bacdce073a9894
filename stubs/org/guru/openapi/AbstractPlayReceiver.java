package org.guru.openapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the maker's install-referrer receiver (org.guru.openapi.AbstractPlayReceiver): the
 * referrer of the install is written to the log only; nothing leaves the machine.
 */
public class AbstractPlayReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("PlayReceiver", "install referrer: " + (intent == null ? null : intent.getStringExtra("referrer")));
    }
}
