package com.sellelia.applock.helper;

import android.app.Activity;
import android.content.Intent;

import com.sellelia.applock.activity.FeedBackActivity;

/**
 * Opens the feedback screen; the given text, if any, starts in the issue field.
 */
public final class FeedbackLauncher {

    public static void launch(Activity activity, String text) {
        Intent intent = new Intent(activity, FeedBackActivity.class);
        // The feedback screen gets the text through Intent.EXTRA_TEXT. The extra is put even when
        // the text is null.
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(intent);
    }
}
