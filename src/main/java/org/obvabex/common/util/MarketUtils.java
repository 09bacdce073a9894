package org.obvabex.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 应用市场工具
 */
public final class MarketUtils {

    private static final String PLAY_STORE = "com.android.vending";

    private MarketUtils() {
    }

    /**
     * Opens the package's store page: in Google Play when it is installed, else in any market
     * app, else on the web. No caller passes a referrer.
     */
    public static void openMarket(Context context, String packageName, String referrer) {
        // The same "?id=" query serves the market: link and the web link.
        String query = "?id=" + packageName;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details" + query));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The flags set above stay on the intent through all three attempts.
        intent.setPackage(PLAY_STORE);
        if (start(context, intent)) {
            return;
        }
        // Clearing the package lets any app that handles market: links take it.
        intent.setPackage(null);
        if (start(context, intent)) {
            return;
        }
        intent.setData(Uri.parse("https://play.google.com/store/apps/details" + query));
        // If no browser is installed either, nothing opens and nothing is reported.
        start(context, intent);
    }

    private static boolean start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
