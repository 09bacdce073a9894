package com.sellelia.applock.loader;

import android.content.Context;

import com.sellelia.applock.applist.AppLabelLoader;
import com.sellelia.applock.listener.AppLoadListener;
import com.sellelia.applock.model.AppInfo;
import com.sellelia.common.observer.BaseHolder;

import org.obvabex.common.thread.ThreadPool;

import java.util.ArrayList;

/**
 * Presenter of the app list: loads it on the pool and hands it to its target.
 */
public class AppLoadTask extends BaseHolder<AppLoadListener> {
    public final Context context;

    public AppLoadTask(Context context) {
        this.context = context;
    }

    @Override
    public void execute() {
        // The load runs on the shared pool, so execute returns at once.
        ThreadPool.getInstance().execute(new LoadAppsRunnable(this));
    }

    /**
     * Loads the app list and gives the target a copy, since AppLabelLoader reuses its static list.
     */
    public static final class LoadAppsRunnable implements Runnable {
        final AppLoadTask presenter;

        public LoadAppsRunnable(AppLoadTask presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void run() {
            // Copied so that a later reload of AppLabelLoader's static list does not change what
            // the target holds.
            ArrayList<AppInfo> apps = new ArrayList<AppInfo>(AppLabelLoader.getApps(presenter.context));
            // Read once, so the null check and the call use the same reference. A target that has
            // gone meanwhile gets nothing.
            AppLoadListener target = presenter.target;
            if (target != null) {
                target.onAppsLoaded(apps);
            }
        }
    }
}
