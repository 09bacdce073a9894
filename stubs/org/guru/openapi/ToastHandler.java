package org.guru.openapi;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the maker's toast hook (org.guru.openapi.ToastHandler): how the SDK shows a short
 * message; the app's subclass replaces it.
 */
public class ToastHandler {
    public void showToast(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }
}
