package com.sellelia.applock.loader;

import com.sellelia.applock.applist.AppLabelLoader;
import com.sellelia.applock.listener.AppLoadListener;
import com.sellelia.applock.model.AppInfo;

import java.util.ArrayList;

/**
 * Loads the app list and gives the target a copy, since AppLabelLoader reuses its static list.
 */
public final class AppLoadTask$1 implements Runnable {
    final AppLoadTask presenter;

    public AppLoadTask$1(AppLoadTask presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>(AppLabelLoader.getApps(presenter.context));
        AppLoadListener target = presenter.target;
        if (target != null) {
            target.onAppsLoaded(apps);
        }
    }
}
