package org.guru.upgrade.client.model;

import java.io.File;

/**
 * Stand-in for the maker's update description (org.guru.upgrade.client.model.UpdateInfo): one newer
 * version offered by the update descriptor, and where its package is (or will be) in the cache.
 */
public class UpdateInfo {
    public int versionCode;
    /** Absolute URL of the package. */
    public String url;
    public String title;
    public String message;
    /** Local file of the dialog image once it is downloaded, else null. */
    public String imagePath;
    /** String resource shown when the user asks for the update. */
    public int promptRes;
    /** Where the downloaded package is kept. */
    public File file;

    /** True once the package has been downloaded completely into the cache. */
    public boolean isReady() {
        return file != null && file.isFile();
    }
}
