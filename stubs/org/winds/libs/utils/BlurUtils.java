package org.winds.libs.utils;

import android.graphics.Bitmap;

/**
 * Stand-in for the maker's blur helper (org.winds.libs.utils.BlurUtils): a box blur (two passes,
 * horizontal then vertical, repeated) on a quarter-size copy, scaled back to the input's size.
 */
public final class BlurUtils {
    private static final int SCALE = 4;
    private static final int RADIUS = 6;
    private static final int PASSES = 2;

    /** A new blurred bitmap of the same size; null for null. */
    public static Bitmap blur(Bitmap in) {
        if (in == null) {
            return null;
        }
        int w = Math.max(1, in.getWidth() / SCALE);
        int h = Math.max(1, in.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(in, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < PASSES; i++) {
            boxBlur(pixels, tmp, w, h, w, 1);   // rows
            boxBlur(tmp, pixels, h, w, 1, w);   // columns
        }
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        return Bitmap.createScaledBitmap(small, in.getWidth(), in.getHeight(), true);
    }

    /**
     * Blurs "lines" lines of "len" pixels each: pixel k of line j is at j * lineStep + k * step.
     * Edges repeat the border pixel.
     */
    private static void boxBlur(int[] src, int[] dst, int len, int lines, int lineStep, int step) {
        int div = 2 * RADIUS + 1;
        for (int j = 0; j < lines; j++) {
            int base = j * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int k = -RADIUS; k <= RADIUS; k++) {
                int p = src[base + clamp(k, len) * step];
                a += p >>> 24; r += (p >> 16) & 0xFF; g += (p >> 8) & 0xFF; b += p & 0xFF;
            }
            for (int k = 0; k < len; k++) {
                dst[base + k * step] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
                int out = src[base + clamp(k - RADIUS, len) * step];
                int in = src[base + clamp(k + RADIUS + 1, len) * step];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                g += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                b += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    private static int clamp(int k, int len) {
        return k < 0 ? 0 : (k >= len ? len - 1 : k);
    }
}
