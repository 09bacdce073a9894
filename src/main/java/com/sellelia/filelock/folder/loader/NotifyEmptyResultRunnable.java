/*
 * When run, calls onItemsLoaded(null) on the stored callback, which must therefore be set; the
 * stored loader is never read by run.
 */
package com.sellelia.filelock.folder.loader;

import com.sellelia.filelock.listener.ListCallback;

public final class NotifyEmptyResultRunnable implements Runnable {

    final MediaFolderLoader loader;

    final ListCallback callback;

    public NotifyEmptyResultRunnable(MediaFolderLoader loader, ListCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onItemsLoaded(null);
    }
}
