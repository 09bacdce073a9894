package com.sellelia.applock.loader;

import android.content.Context;

import com.sellelia.applock.listener.AppLoadListener;
import com.sellelia.common.observer.BaseHolder;

import org.obvabex.common.thread.ThreadPool;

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
        ThreadPool.getInstance().execute(new AppLoadTask$1(this));
    }
}
