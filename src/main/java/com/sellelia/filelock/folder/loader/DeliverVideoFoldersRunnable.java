/*
 * Runs on the loader's handler and passes the filtered video folder list to the callback held by
 * the video query callbacks.
 */
package com.sellelia.filelock.folder.loader;

import java.util.List;

final class DeliverVideoFoldersRunnable implements Runnable {

    final BuildVideoFoldersTask task;
    final List folders;

    DeliverVideoFoldersRunnable(BuildVideoFoldersTask task, List folders) {
        this.task = task;
        this.folders = folders;
    }

    @Override
    public void run() {
        task.outer.callback.onItemsLoaded(folders);
    }
}
