/*
 * ContentProvider registered under MediaStore.AUTHORITY whose only tables are two static lists of
 * absolute paths, one for images and one for videos. The table is picked by whether the URI's path
 * has a "video" segment. Tests call install first; addImage and addVideo then write real files
 * under external storage and list them. query builds rows from a list, and delete removes a listed
 * path and its file and notifies observers. waitFor is the polling helper the vault tests use to
 * let background results reach the main thread.
 */
package com.sellelia.filelock;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.os.Looper;

import com.sellelia.common.observer.StateObservable;
import com.sellelia.filelock.crypto.KeyManager;
import com.sellelia.filelock.crypto.StorageDirs;
import com.sellelia.filelock.task.FileLockManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric has no media store: this small provider stands in for it under the "media"
 * authority. It lists the image and video files the test adds, and deleting a row deletes its
 * file, as the platform's MediaProvider does. Also holds the tests' shared set-up steps.
 */
public class MediaStoreStandIn extends ContentProvider {
    /**
     * Static because Robolectric creates the provider instance itself, and tests change the rows
     * without holding that instance.
     */
    static final List<String> images = new ArrayList<>();
    static final List<String> videos = new ArrayList<>();

    /** Registers the provider, mounts external storage and clears the app's process-wide state. */
    public static void install() throws Exception {
        // Cleared first because the static lists keep paths from earlier tests.
        images.clear();
        videos.clear();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Creates the provider and binds it to the media authority, so resolver calls with media
        // URIs reach this class.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // A new process: the vault's singletons start again from this test's application.
        for (String name : new String[] {"crypto.KeyManager", "crypto.StorageDirs",
                "task.FileLockManager", "folder.loader.FolderCache"}) {
            // Each name is joined to the package prefix, so "crypto.KeyManager" becomes
            // com.sellelia.filelock.crypto.KeyManager. Every listed class needs a static field
            // named instance, or install throws.
            Field field = Class.forName("com.sellelia.filelock." + name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // Screens of earlier tests were never destroyed; they leave the shared observable here.
        StateObservable.getInstance().deleteObservers();
        Context app = RuntimeEnvironment.getApplication();
        // After the reset, the singletons are built again on this test's application, so later
        // getInstance calls find them ready.
        KeyManager.getInstance(app);
        StorageDirs.getInstance(app);
        FileLockManager.getInstance(app);
    }

    public static File addImage(String dir, String name, byte[] bytes) throws IOException {
        File file = write(dir, name, bytes);
        images.add(file.getAbsolutePath());
        return file;
    }

    public static File addVideo(String dir, String name, byte[] bytes) throws IOException {
        File file = write(dir, name, bytes);
        videos.add(file.getAbsolutePath());
        return file;
    }

    /**
     * Returns the live list, not a copy, so callers see rows removed by delete.
     */
    public static List<String> images() {
        return images;
    }

    private static File write(String dir, String name, byte[] bytes) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        // Creates missing parent folders; a folder that already exists is fine.
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** Runs the main looper until the condition holds; background work posts its results there. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked on the test thread. Between checks the main looper is idled and
        // the thread sleeps 10 ms, and after 10 s an AssertionError ends the wait.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs whatever the final background step posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> table(Uri uri) {
        return uri.getPathSegments().contains("video") ? videos : images;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // The cursor has exactly the requested columns. The projection must not be null, since its
        // length sizes each row.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String path : table(uri)) {
            String name = new File(path).getName();
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // The DATA column gets the full path and every other column the file name, for
                // example ".../DCIM/Camera/red.jpg" and "red.jpg".
                row[i] = MediaStore.MediaColumns.DATA.equals(projection[i]) ? path : name;
            }
            cursor.addRow(row);
        }
        // Registers the URI so that notifyChange from delete reaches loaders watching this cursor.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The path comes from the first selection argument, and the selection text itself is
        // ignored. Only a listed path deletes its file, and the result is the row count, 0 or 1.
        String path = selectionArgs[0];
        if (!table(uri).remove(path)) {
            return 0;
        }
        new File(path).delete();
        getContext().getContentResolver().notifyChange(uri, null);
        return 1;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserts and updates are not supported: insert returns null and update returns 0.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
