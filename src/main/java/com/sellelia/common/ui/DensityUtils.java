package com.sellelia.common.ui;

import android.content.Context;

import java.util.Locale;

/**
 * 尺寸与时长格式化工具
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /** dp to pixels, rounded to the nearest pixel. */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 11 dp at density
        // 2.625 gives 28.875, plus 0.5 is 29.375, so 29 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A play time in milliseconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String formatDuration(int ms) {
        // Whole seconds only: 3,725,000 ms is 3725 s, shown as "1:02:05", and 65,000 ms is
        // "01:05". Anything under a second shows as "00:00".
        int totalSeconds = ms / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
