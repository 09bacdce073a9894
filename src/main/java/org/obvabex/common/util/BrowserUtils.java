package org.obvabex.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 浏览器工具
 */
public final class BrowserUtils {

    private BrowserUtils() {
    }

    /**
     * Opens the url in the browser of the given package ("" = any browser the system picks).
     * Returns false when no such browser is installed.
     */
    public static boolean openUrl(Context context, String url, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A null or empty package leaves the choice of browser to the system.
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // Only a missing browser gives false; any other failure is thrown to the caller.
            return false;
        }
    }
}
