/*
 * Routes the library's toast requests to the shared ToastHelper and ignores the passed context,
 * because the helper uses its own application context.
 */
package com.sellelia.common.guru;

import android.content.Context;

import com.sellelia.common.ui.ToastHelper;

import org.guru.openapi.ToastHandler;

public class ToastGuruHandler extends ToastHandler {
    @Override
    public final void showToast(Context context, String content) {
        ToastHelper.getInstance().showText(content);
    }
}
