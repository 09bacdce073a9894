/*
 * Loads an activity's icon on the background thread of the asynchronous icon loader, with the
 * flattened component name as the key. It always returns either a BitmapDrawable or null, so the
 * shared bitmap cache can measure and store the result.
 */
package com.sellelia.applock.icon;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class ActivityIconLoader extends AsyncIconLoader {

    /**
     * Taken once in the constructor and reused for every lookup on the background thread.
     */
    private final PackageManager packageManager;

    public ActivityIconLoader(final Context context) {
        super(context);
        this.packageManager = context.getPackageManager();
    }

    @Override
    protected final BitmapDrawable loadDrawable(final String key) {

        BitmapDrawable drawable = null;
        ComponentName component;

        try {
            // A lookup that fails, such as for a package that is no longer installed, is caught
            // below and gives a null result.
            component = ComponentName.unflattenFromString(key);
            Drawable temp = packageManager.getActivityIcon(component);
            // Non-bitmap icons, such as vector or adaptive ones, are drawn into a bitmap.
            if (temp instanceof BitmapDrawable) {
                drawable = (BitmapDrawable) temp;
            } else if (temp != null) {
                // Icons with no intrinsic size report -1, so each side is clamped to at least 1
                // pixel, because createBitmap throws on a zero or negative size.
                Bitmap bitmap = Bitmap.createBitmap(Math.max(temp.getIntrinsicWidth(), 1),
                        Math.max(temp.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
                temp.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                temp.draw(new Canvas(bitmap));
                drawable = new BitmapDrawable(resources, bitmap);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return drawable;
    }
}
