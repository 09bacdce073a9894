/*
 * Loads icons off the main thread into ImageViews, with subclasses supplying loadDrawable and
 * every loader sharing one LRU cache. A LoadTask reaches a view only while that view shows a
 * CacheDrawable whose weak reference points back at the task. The task checks the cache, loads on
 * a miss and stores the result, then applies it on the main thread after checking ownership again.
 * A recycled view that has moved on to another task therefore never receives a stale icon.
 */
package com.sellelia.applock.icon;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public abstract class AsyncIconLoader {

    public BitmapMemoryCache memoryCache;
    public Resources resources;

    public AsyncIconLoader(Context context) {
        this.resources = context.getResources();
        // Every loader uses the same cache instance, which is created by whichever loader is
        // constructed first.
        if (BitmapMemoryCache.instance == null) {
            BitmapMemoryCache.instance = new BitmapMemoryCache();
        }
        this.memoryCache = BitmapMemoryCache.instance;
    }

    protected abstract BitmapDrawable loadDrawable(final String key);

    /**
     * Placeholder with no bitmap that marks which task owns a view; the reference is weak, so the
     * placeholder does not keep a finished task alive.
     */
    public static final class CacheDrawable extends BitmapDrawable {
        final WeakReference<LoadTask> cacheRef;
        public CacheDrawable(Resources res, LoadTask loadTask) {
            super(res, (Bitmap) null);
            cacheRef = new WeakReference<LoadTask>(loadTask);
        }
    }

    /**
     * Returns null for a null view, for a view showing any other drawable, or for a task that has
     * already been collected.
     */
    public static LoadTask getLoadTask(ImageView imageView) {
        LoadTask task = null;
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof CacheDrawable) {
                task = ((CacheDrawable) drawable).cacheRef.get();
            }
        }
        return task;
    }

    public final class LoadTask extends AsyncTask<Object, Void, Object> {

        private final WeakReference<ImageView> imageRef;

        public LoadTask(ImageView imageView) {
            imageRef = new WeakReference<ImageView>(imageView);
        }

        private Object key;

        public static Object getKey(LoadTask task) {
            return task.key;
        }

        @Override
        protected final Object doInBackground(Object... params) {

            // The key is kept on the task so getKey can report what the task loads; String.valueOf
            // turns a null key into "null".
            key = params[0];
            final String stringKey = String.valueOf(key);

            BitmapDrawable drawable = null;

            ImageView targetView = getTargetView();
            // When the task is cancelled or no longer owns its view, no work is done and null is
            // returned, so onPostExecute changes nothing.
            if (memoryCache != null && !isCancelled() && targetView != null) {
                // Check the memory cache before loading the drawable
                drawable = memoryCache.get(stringKey);
                if (drawable == null) {
                    drawable = loadDrawable(stringKey);
                    if (drawable != null && memoryCache != null) {
                        BitmapMemoryCache cache = memoryCache;
                        // The cache is checked again so that when two tasks load the same key, the
                        // first stored drawable stays cached; the later task still returns its own
                        // drawable.
                        if (cache.get(stringKey) == null) {
                            cache.cache.put(stringKey, drawable);
                        }
                    }
                }
            }

            return drawable;
        }

        @Override
        protected final void onPostExecute(Object result) {
            BitmapDrawable drawable = (BitmapDrawable) result;
            // The result of a cancelled task is dropped even if loading finished.
            if (isCancelled()) {
                drawable = null;
            }

            ImageView targetView = getTargetView();
            if (drawable != null && targetView != null) {
                targetView.setImageDrawable(drawable);
            }
        }

        private ImageView getTargetView() {
            ImageView imageView = imageRef.get();
            ImageView targetView;
            // Ownership is checked again after loading because the view may have been given a new
            // task in the meantime.
            if (this == getLoadTask(imageView)) {
                targetView = imageView;
            } else {
                targetView = null;
            }
            return targetView;
        }

    }

}
