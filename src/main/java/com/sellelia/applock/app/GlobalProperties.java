/*
 * Loads key-value settings from the file global.prop and shares them through one lazily created
 * instance. The constructor reads the file through FileUtil and ignores any failure. The set is
 * then left empty, so getProperty returns null for every key. reload swaps in a newly read
 * instance.
 */
package com.sellelia.applock.app;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.obvabex.common.util.FileUtil;

public class GlobalProperties {

    private final Properties properties;
    private static GlobalProperties instance;

    private GlobalProperties(final Context context) {
        properties = new Properties();
        InputStream inputStream = null;

        try {
            inputStream = FileUtil.openFile(context, "global.prop");
            properties.load(inputStream);
        } catch (Exception ex) {

        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public final String getProperty(String key) {
        return properties.getProperty(key);
    }

    /**
     * 获取global.prop中定义的变量
     */
    public static GlobalProperties getInstance(final Context context) {
        if (instance == null) {
            synchronized (GlobalProperties.class) {
                if (instance == null) {
                    instance = new GlobalProperties(
                            context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * for update prop
     */
    public static void reload(final Context context) {
        synchronized (GlobalProperties.class) {
            // Code that already holds the old instance keeps the old values; only later
            // getInstance calls see the reloaded file.
            instance = new GlobalProperties(context.getApplicationContext());
        }
    }

    public static boolean isGlobalPropFile(final String file) {
        // Only the exact, case-sensitive name matches; a null argument throws
        // NullPointerException.
        return file.equals("global.prop");
    }
}
