/*
 * Runs on the loader's handler and hands the finished image folder list to the callback of the
 * query callbacks that started the build.
 */
package com.sellelia.filelock.folder.loader;

import java.util.List;

final class DeliverImageFoldersRunnable implements Runnable {

    final BuildImageFoldersTask task;
    final List folders;

    DeliverImageFoldersRunnable(BuildImageFoldersTask task, List folders) {
        this.task = task;
        this.folders = folders;
    }

    @Override
    public void run() {
        task.outer.callback.onItemsLoaded(folders);
    }
}
