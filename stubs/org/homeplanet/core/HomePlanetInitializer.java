package org.homeplanet.core;

import android.util.Log;

/**
 * Stand-in for the maker's HomePlanet library (org.homeplanet.core.HomePlanetInitializer): its
 * init is written to the log.
 */
public final class HomePlanetInitializer {
    public static void init() {
        Log.i("HomePlanet", "init stand-in");
    }
}
