package org.guru.core;

/**
 * Stand-in for the maker's update download task (named UpdateManager$4 by its caller): downloads
 * the offered package into the cache folder; afterwards the update info is ready.
 */
public class UpdateManager$4 implements Runnable {
    private final UpdateManager manager;

    public UpdateManager$4(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.download();
    }
}
