/*
 * Reacts to library file updates: when the updated file is the global properties file,
 * GlobalProperties is reloaded on the thread pool instead of the calling thread.
 */
package com.sellelia.common.guru;

import android.content.Context;
import android.text.TextUtils;

import com.sellelia.applock.app.GlobalProperties;

import org.guru.openapi.GuruCallback;
import org.obvabex.common.thread.ThreadPool;

public final class UpdateCallback extends GuruCallback {
    Context appContext;

    public UpdateCallback(Context context) {
        // Keeps only the application context, so the callback holds no activity.
        appContext = context.getApplicationContext();
    }

    @Override
    protected final void onFileUpdated(String fn) {
        // Null or empty names are skipped before the property-file check.
        if (!TextUtils.isEmpty(fn) && GlobalProperties.isGlobalPropFile(fn)) {
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public final void run() {
                    GlobalProperties.reload(appContext);
                }
            });
        }
    }
}
