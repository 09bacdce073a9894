package org.guru.openapi;

/**
 * Stand-in for the maker's SDK callback (org.guru.openapi.GuruCallback): told after the update
 * client has replaced one of the app's remote files (in the files dir) with a newer copy.
 */
public class GuruCallback {
    protected void onFileUpdated(String fileName) {
    }

    /** Lets the SDK (another package) reach the protected hook. */
    public static void fileUpdated(GuruCallback callback, String fileName) {
        callback.onFileUpdated(fileName);
    }
}
