package com.sellelia.applock.icon;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.LruCache;

/**
 * Process-wide LRU cache of icon drawables sized in kilobytes; the single instance is created
 * lazily by AsyncIconLoader.
 */
public final class BitmapMemoryCache {

    LruCache<String, BitmapDrawable> cache;
    static BitmapMemoryCache instance;

    BitmapMemoryCache() {
        // Get max available VM memory, exceeding this amount will throw an
        // OutOfMemory exception. Stored in kilobytes as LruCache takes an
        // int in its constructor.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 8;

        // Example: a 256 MB heap gives 262144 KB, so the cache holds about 32768 KB of bitmaps.
        cache = new LruCache<String, BitmapDrawable>(cacheSize) {

            @Override
            protected int sizeOf(String key, BitmapDrawable bitmap) {
                // The cache size will be measured in kilobytes rather than
                // number of items.
                int bitmapSize = getBitmapSize(bitmap) / 1024;
                // Bitmaps under 1 KB still count as 1 so every entry takes room and eviction can
                // progress.
                return bitmapSize == 0 ? 1 : bitmapSize;
            }
        };
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @SuppressWarnings("deprecation")
    public static int getBitmapSize(BitmapDrawable value) {
        // Throws if the drawable has no bitmap; callers must pass drawables that hold one.
        Bitmap bitmap = value.getBitmap();
        // From KitKat onward use getAllocationByteCount()
        // as allocated bytes can potentially be
        // larger than bitmap byte count.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // Can exceed getByteCount when a reused bitmap keeps a larger buffer.
                return bitmap.getAllocationByteCount();
            } catch (Exception e) {
                return bitmap.getByteCount();
            }
        } else {
            return bitmap.getByteCount();
        }
    }

    public final BitmapDrawable get(String key) {
        return cache.get(key);
    }

}
