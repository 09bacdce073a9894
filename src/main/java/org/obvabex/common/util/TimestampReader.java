/*
 * Reads an integer build timestamp stored under a key plus a ".ts" suffix, either as an asset or
 * as a file. The value is decimal text when at least 10 bytes are available, or a 4-byte
 * big-endian int when 4 to 9 are. Anything shorter, unreadable or unparsable gives 0. On the asset
 * path SettingsStore can override the value, and successful reads go into a static ValueCache; the
 * file path has no cache.
 */
package org.obvabex.common.util;

import android.content.Context;
import android.content.res.AssetManager;

import org.obvabex.common.settings.SettingsStore;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 从 assets 读取构建时间戳
 */
final class TimestampReader {

    /**
     * 缓存
     */
    private static final ValueCache cache = new ValueCache();

    /**
     * 从 assets 读取构建时间戳
     */
    public static int readVersionFromAssets(Context context, String key) {
        // The settings key carries the ".ts" suffix, but the cache key is the bare key.
        String tsKey = key + ".ts";

        // Null when the setting is absent, so that lookup falls through to the cache and the
        // assets.
        Integer tss = SettingsStore.getInteger(tsKey);
        if (null != tss) {
            return tss;
        }

        // Only successful reads are cached, so a missing or bad asset is tried again on each call.
        tss = (Integer) cache.get(key);
        if (null != tss) {
            return tss;
        }

        tss = 0;
        try {
            AssetManager am = context.getAssets();
            String version = null;
            BufferedReader stringReader = null;
            InputStream is = null;
            try {
                is = am.open(tsKey);
                // available() picks the format: "123456789\n" has 10 bytes and is read as the text
                // 123456789, while the 4 bytes 00 00 01 00 are read as the int 256.
                if (is.available() >= 10) {
                    stringReader = new BufferedReader(new InputStreamReader(is));
                    version = stringReader.readLine();
                } else {
                    if (is.available() >= 4) {
                        // Reopens the asset instead of reusing is, which the finally closes.
                        tss = readIntFromAssets(context, key);
                        cache.put(key, tss);
                        return tss;
                    }
                }
            } finally {
                if (stringReader != null) {
                    stringReader.close();
                }
                IoUtils.closeQuietly(is);
            }

            // version stays null when fewer than 4 bytes are available, leaving tss at 0 and
            // nothing cached.
            if (version != null) {
                tss = Integer.parseInt(version);
                cache.put(key, tss);
            }
        } catch (IOException | NumberFormatException ignore) {
        }
        // 0 on any IOException or non-numeric text, a missing asset included.
        return tss;
    }

    /**
     * 读取 Int 类型的构建时间戳
     */
    private static int readIntFromAssets(Context context, String key) {
        int version = 0;
        InputStream is = null;
        DataInputStream dos = null;
        try {
            is = context.getAssets().open(key + ".ts");
            dos = new DataInputStream(is);
            // readInt takes the first four bytes big-endian; fewer bytes or a missing asset leave
            // 0.
            version = dos.readInt();
        } catch (Exception ignore) {
        } finally {
            if (dos != null) {
                try {
                    // Closing the DataInputStream also closes the asset stream.
                    dos.close();
                } catch (IOException ignore) {
                    // ignored
                }
            }
        }
        return version;
    }

    /**
     * 从指定 path 读取构建时间戳
     */
    public static int readVersionFromFile(String path, boolean attempt) {
        int version = 0;
        File file = new File(path);

        // attempt set to true skips the existence check on the base path, but the .ts file must
        // exist either way.
        if (attempt || file.exists()) {
            BufferedReader stringReader = null;
            File tsFile = new File(path + ".ts");

            if (tsFile.exists()) {
                InputStream is = null;
                try {
                    is = new FileInputStream(tsFile);

                    String versionStr = null;
                    if (is.available() >= 10) {
                        stringReader = new BufferedReader(new InputStreamReader(is));
                        versionStr = stringReader.readLine();
                    } else {
                        // readIntFromFile repeats the same path checks before reading the first
                        // four bytes.
                        if (is.available() >= 4) {
                            // Binary read happens on a separate stream; the finally closes this one.
                            return readIntFromFile(path, attempt);
                        }
                    }

                    if (versionStr != null) {
                        version = Integer.parseInt(versionStr);
                    }
                } catch (IOException | NumberFormatException ignored) {
                    // ignored
                } finally {
                    if (stringReader != null) {
                        try {
                            stringReader.close();
                        } catch (IOException ignore) {
                            // A failure while closing the reader discards a value that was already
                            // parsed.
                            version = 0;
                        }
                    }
                    IoUtils.closeQuietly(is);
                }
            }

        }
        return version;
    }

    /**
     * 读取 int 字节格式的构建时间戳
     */
    private static int readIntFromFile(String path, boolean attempt) {
        int version = 0;
        File file = new File(path);

        // Repeats readVersionFromFile's guard on the base path.
        if (attempt || file.exists()) {
            DataInputStream dos = null;

            try {
                // If opening fails, dos stays null, nothing needs closing, and 0 is returned.
                dos = new DataInputStream(new FileInputStream(path + ".ts"));
                version = dos.readInt();
            } catch (Exception ignored) {
            } finally {
                if (dos != null) {
                    try {
                        dos.close();
                    } catch (IOException ignore) {
                    }
                }
            }
        }
        return version;
    }

}
