/*
 * Empty task posted to the handler when an image build is cancelled; running it has no effect.
 */
package com.sellelia.filelock.folder.loader;

final class NoOpImageRunnable implements Runnable {

    final BuildImageFoldersTask task;

    NoOpImageRunnable(BuildImageFoldersTask task) {
        this.task = task;
    }

    @Override
    public void run() {

    }
}
