/*
 * Entry screen with no layout. It starts loading the app list on a background thread, then opens
 * lock setup on first launch and the lock screen otherwise, and closes itself.
 */
package com.sellelia.applock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sellelia.applock.applist.AppLabelLoader;
import com.sellelia.applock.helper.AppLockHelper;
import com.sellelia.applock.share.DefaultPrefs;

import org.guru.openapi.EventLogger;
import org.obvabex.common.thread.ThreadPool;

public class LauncherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                // The result is not used here. Running the load on the pool keeps it from delaying
                // the routing below.
                AppLabelLoader.getApps(LauncherActivity.this.getApplicationContext());
            }
        });
        // key_first_launch defaults to true, so when nothing is stored the setup screen opens.
        // This activity never changes the flag itself.
        if (DefaultPrefs.getBoolean(this, "key_first_launch", true)) {
            EventLogger.logEvent(1055);
            startActivity(new Intent(this, InitAppLockActivity.class));
        } else {
            AppLockHelper.startLockScreen(this, "com.sellelia.applock", true);
        }
        // finish runs in both branches, so this screen is never left on the back stack.
        finish();
    }
}
