/*
 * Posted when the image cursor is null or empty; run calls the query callbacks' callback with
 * null.
 */
package com.sellelia.filelock.folder.loader;

final class NotifyImageEmptyRunnable implements Runnable {

    final ImageQueryCallbacks outer;

    NotifyImageEmptyRunnable(ImageQueryCallbacks outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onItemsLoaded(null);
    }
}
