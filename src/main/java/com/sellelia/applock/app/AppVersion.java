/*
 * Holds the app version string, which is null until the application's onCreate sets it.
 */
package com.sellelia.applock.app;

public final class AppVersion {
    public static String version = null;
}
