package org.guru.core;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.guru.GuruLib;
import org.guru.openapi.GuruCallback;
import org.guru.openapi.StatisticsHandler;
import org.guru.upgrade.client.model.UpdateInfo;
import org.guru.upgrade.client.model.UpgradeConfig;
import org.obvabex.common.util.PackageUtil;
import org.obvabex.common.util.FileOperations;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Stand-in for the maker's update client (org.guru.core.UpdateManager): a small working client.
 *
 * The update descriptor is a java.util.Properties text (UTF-8) served over HTTP at the operator's
 * getUpgradeUrl():
 * <pre>
 * versionCode=2              required; an update only when greater than the app's versionCode
 * url=applock.apk            required; the package, absolute or relative to the descriptor's URL
 * title=...                  optional; the update dialog's title
 * message=...                optional; the update dialog's text
 * image=banner.png           optional; the update dialog's image, absolute or relative
 * file.global.prop=g.prop    optional, any number: a newer copy of an app file, saved in the files
 *                            dir under the name after "file.", then GuruCallback.onFileUpdated(name)
 * </pre>
 * A newer version becomes {@link #updateInfo}; the package is downloaded (UpdateManager$4) into the
 * cache folder of the UpgradeConfig, under the app's cache dir. The client tells the configured
 * service "action_broadcast_upd_dld" when a new package waits for download and
 * "action_broadcast_upd_del" once it is downloaded. A failed request hands its HTTP status (or -1
 * when no status came) to the configured StatisticsHandler.
 */
public class UpdateManager {
    private static final String TAG = "UpdateManager";
    static final String ACTION_DOWNLOAD = "action_broadcast_upd_dld";
    static final String ACTION_DOWNLOADED = "action_broadcast_upd_del";

    public volatile Context context;
    public volatile UpgradeConfig config;
    public volatile UpdateInfo updateInfo;
    public volatile boolean downloading;
    private volatile GuruCallback callback;

    void attach(Context context, UpgradeConfig config, GuruCallback callback) {
        this.context = context;
        this.config = config;
        this.callback = callback;
    }

    /** Fetches the descriptor; a newer version becomes updateInfo. */
    public void checkUpdate(String descriptorUrl) {
        File dir = cacheDir();
        File descriptor = new File(dir, "update.properties");
        Properties p = new Properties();
        URL base;
        try {
            base = new URL(descriptorUrl);
        } catch (IOException e) {
            Log.w(TAG, "bad descriptor URL " + descriptorUrl);
            return;
        }
        if (!fetch(base, descriptor)) {
            return;
        }
        try (InputStream in = new FileInputStream(descriptor)) {
            p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w(TAG, "cannot read " + descriptor, e);
            return;
        }
        syncFiles(base, p);
        UpdateInfo info;
        try {
            info = new UpdateInfo();
            info.versionCode = Integer.parseInt(p.getProperty("versionCode", "").trim());
            info.url = new URL(base, p.getProperty("url", "").trim()).toString();
        } catch (IOException | NumberFormatException e) {
            Log.w(TAG, "descriptor without a version or package: " + e);
            return;
        }
        int current = PackageUtil.getVersionCode(context);
        if (info.versionCode <= current) {
            Log.i(TAG, "no update: offered " + info.versionCode + ", installed " + current);
            return;
        }
        info.title = p.getProperty("title");
        info.message = p.getProperty("message");
        info.promptRes = config.updateStartRes;
        info.file = new File(dir, "update-" + info.versionCode + ".apk");
        String image = p.getProperty("image");
        if (image != null) {
            File imageFile = new File(dir, "update-" + info.versionCode + ".img");
            try {
                if (imageFile.isFile() || fetch(new URL(base, image.trim()), imageFile)) {
                    info.imagePath = imageFile.getPath();
                }
            } catch (IOException e) {
                Log.w(TAG, "bad image URL " + image);
            }
        }
        updateInfo = info;
        // A package downloaded before is shown by the app's daily dialog and notification.
        if (!info.isReady()) {
            tellService(ACTION_DOWNLOAD);
        }
    }

    /** Downloads the offered package (run by UpdateManager$4); clears downloading at the end. */
    void download() {
        UpdateInfo info = updateInfo;
        try {
            if (info == null || info.isReady()) {
                return;
            }
            if (fetch(new URL(info.url), info.file)) {
                // The installer reads the package from here.
                info.file.setReadable(true, false);
                tellService(ACTION_DOWNLOADED);
            }
        } catch (IOException e) {
            Log.w(TAG, "bad package URL " + info.url);
        } finally {
            downloading = false;
        }
    }

    private void syncFiles(URL base, Properties p) {
        for (String key : p.stringPropertyNames()) {
            if (!key.startsWith("file.") || key.length() == 5) {
                continue;
            }
            String name = key.substring(5);
            try {
                if (fetch(new URL(base, p.getProperty(key).trim()), new File(context.getFilesDir(), name))
                        && callback != null) {
                    GuruCallback.fileUpdated(callback, name);
                }
            } catch (IOException e) {
                Log.w(TAG, "bad file URL for " + name);
            }
        }
    }

    /** GETs url into dest (through a ".part" file); false, with the error code reported, on failure. */
    private boolean fetch(URL url, File dest) {
        HttpURLConnection conn = null;
        int code = -1;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                dest.getParentFile().mkdirs();
                File part = new File(dest.getPath() + ".part");
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    FileOperations.copy(in, out);
                }
                if (part.renameTo(dest)) {
                    return true;
                }
                code = -1;
            }
        } catch (IOException e) {
            Log.w(TAG, "fetch " + url + ": " + e);
            code = -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        Log.w(TAG, "fetch " + url + " failed: " + code);
        StatisticsHandler.report(GuruLib.getInstance().statisticsHandler, code);
        return false;
    }

    private File cacheDir() {
        return new File(context.getCacheDir(), config.cacheDir);
    }

    private void tellService(String action) {
        if (config.serviceClass == null) {
            return;
        }
        try {
            context.startService(new Intent(context, config.serviceClass).setAction(action));
        } catch (RuntimeException e) {
            // A background app may not start services (API 26+); the next screen-on shows the update.
            Log.w(TAG, "cannot tell the service " + action + ": " + e);
        }
    }
}
