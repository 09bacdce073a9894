/*
 * Empty task posted to the handler when a video build is cancelled; running it does nothing.
 */
package com.sellelia.filelock.folder.loader;

final class NoOpRunnable implements Runnable {

    final BuildVideoFoldersTask task;

    NoOpRunnable(BuildVideoFoldersTask task) {
        this.task = task;
    }

    @Override
    public void run() {

    }
}
