package com.sellelia.applock.listener;

import com.sellelia.common.observer.Marker;

/**
 * Target of AppLoadTask: receives the loaded app list (a List of AppInfo), off the UI thread.
 */
public interface AppLoadListener extends Marker {
    /**
     * Called on a pool thread. Views must be touched only after moving to the UI thread.
     */
    void onAppsLoaded(Object result);
}
