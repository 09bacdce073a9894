package org.guru.util;

import android.content.Context;

import org.guru.GuruLib;
import org.guru.openapi.ToastHandler;

/**
 * Stand-in for the maker's toast helper (org.guru.util.ToastUtil): shows the text through the
 * toast handler named in GuruLib's configuration, else as a plain toast.
 */
public final class ToastUtil {
    public static void show(Context context, String text) {
        ToastHandler handler = GuruLib.getInstance().toastHandler;
        (handler != null ? handler : new ToastHandler()).showToast(context, text);
    }
}
