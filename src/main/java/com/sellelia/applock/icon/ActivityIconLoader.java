package com.sellelia.applock.icon;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Resolves activity icons for keys in flattened ComponentName form and shares the process-wide
 * bitmap memory cache.
 */
public final class ActivityIconLoader extends AsyncIconLoader {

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
            // A malformed key yields a null component, so the lookup throws and the catch returns
            // null.
            component = ComponentName.unflattenFromString(key);
            Drawable temp = packageManager.getActivityIcon(component);
            // Non-bitmap icons, such as vector or adaptive ones, are dropped and return null.
            if (temp instanceof BitmapDrawable) {
                drawable = (BitmapDrawable) temp;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return drawable;
    }
}
