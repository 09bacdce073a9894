package org.guru;

import org.guru.core.UpdateManager;

/**
 * Stand-in for the maker's SDK component holder (org.guru.Guru): gives the app the update manager
 * through Guru.getInstance().components.updateManager.
 */
public final class Guru {
    private static final Guru instance = new Guru();

    public final Components components = new Components();

    public static Guru getInstance() {
        return instance;
    }

    public static final class Components {
        /** Never null; GuruLib.init replaces it with a fresh one. */
        public volatile UpdateManager updateManager = new UpdateManager();
    }
}
