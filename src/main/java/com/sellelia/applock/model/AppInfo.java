package com.sellelia.applock.model;

/**
 * One row of the app list. For an app, className is its launcher activity class and pinyin its
 * label; a marker row (header, tip, vault entry) has a keyword in packageName and null names.
 */
public class AppInfo {
    public String className;
    public String pinyin;
    /**
     * Also the key that search uses to skip repeats: a real package for apps, a keyword for marker
     * rows.
     */
    public String packageName;
    public boolean locked;
    public int iconResId;

    public AppInfo() {
    }

    public AppInfo(String className, String pinyin, String packageName, boolean recommended,
            boolean locked) {
        this.className = className;
        this.pinyin = pinyin;
        this.packageName = packageName;
        this.locked = locked;
    }
}
