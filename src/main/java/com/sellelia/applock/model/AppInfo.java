package com.sellelia.applock.model;

/**
 * One row of the app list. For an app, appName is its launcher activity class and pinyin its
 * label; a marker row (header, tip, vault entry) has a keyword in packageName and null names.
 */
public class AppInfo {
    public String appName;
    public String pinyin;
    public String packageName;
    public boolean locked;
    public int sortOrder;

    public AppInfo() {
    }

    public AppInfo(String appName, String pinyin, String packageName, boolean recommended,
            boolean locked) {
        this.appName = appName;
        this.pinyin = pinyin;
        this.packageName = packageName;
        this.locked = locked;
    }
}
