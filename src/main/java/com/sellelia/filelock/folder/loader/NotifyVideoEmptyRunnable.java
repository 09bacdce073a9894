/*
 * Posted when the video cursor is null or has no rows; run passes null to the query callbacks'
 * callback.
 */
package com.sellelia.filelock.folder.loader;

final class NotifyVideoEmptyRunnable implements Runnable {

    final VideoQueryCallbacks outer;

    NotifyVideoEmptyRunnable(VideoQueryCallbacks outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onItemsLoaded(null);
    }
}
