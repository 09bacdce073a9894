/*
 * Drives the photo vault through its screens against the media provider from MediaStoreStandIn.
 * Two files in DCIM/Camera are locked from the gallery grid, which must write encrypted copies
 * into the hidden dir and delete the originals. They are then unlocked from the vault grid, which
 * must restore the original bytes under the original names. With a replaced key, unlocking must
 * leave the vault as it was while the dialog still finishes. A cancelled MediaFolderLoader must
 * deliver nothing. setUp calls install, which resets the vault singletons and the provider's
 * lists.
 */
package com.sellelia.filelock.zphoto.activity;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.sellelia.applock.R;
import com.sellelia.filelock.MediaStoreStandIn;
import com.sellelia.filelock.activity.base.BaseFileGridActivity;
import com.sellelia.filelock.crypto.FileEncryptor;
import com.sellelia.filelock.crypto.KeyManager;
import com.sellelia.filelock.crypto.StorageDirs;
import com.sellelia.filelock.encoding.Base64Cipher;
import com.sellelia.filelock.folder.loader.FolderCache;
import com.sellelia.filelock.folder.loader.MediaFolderLoader;
import com.sellelia.filelock.folder.model.FolderInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoVaultTest {
    /**
     * The two contents differ in text and length, so swapped or unencrypted copies are caught by
     * the byte checks.
     */
    private static final byte[] RED = "red photo bytes".getBytes();
    private static final byte[] BLUE = "blue photo bytes, a little longer".getBytes();

    private Context app;
    private File red;
    private File blue;

    @Before
    public void setUp() throws Exception {
        MediaStoreStandIn.install();
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the screens' permission checks pass.
        shadowOf((Application) app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        red = MediaStoreStandIn.addImage("DCIM/Camera", "red.jpg", RED);
        blue = MediaStoreStandIn.addImage("DCIM/Camera", "blue.png", BLUE);
    }

    /** Gallery albums → Camera → select all → lock: the photos leave the phone for the vault. */
    private File lockCameraPhotos() throws Exception {
        // Building the album screen starts the scan. Its result appears in
        // FolderCache.galleryFolders once the main looper has run.
        Robolectric.buildActivity(GalleryFolderActivity.class).setup();
        final FolderCache cache = FolderCache.getInstance();
        MediaStoreStandIn.waitFor(() -> !cache.galleryFolders.isEmpty());
        // The only album is Camera, and it must hold both added files.
        FolderInfo camera = cache.galleryFolders.get(0);
        assertEquals("Camera", camera.name);
        assertEquals(2, camera.files.size());

        // The grid shows the cache's selected folder, so the folder is set before the grid is
        // built.
        cache.selectedGalleryFolder = camera;
        GalleryGridActivity grid = Robolectric.buildActivity(GalleryGridActivity.class).setup().get();
        grid.findViewById(R.id.file_bar_img_select).performClick();
        // Runs what the select-all click posted before the lock button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewById(R.id.operate_btn).performClick();
        // Locking is complete when the album's file list has been emptied.
        MediaStoreStandIn.waitFor(() -> camera.files.isEmpty());

        // The vault folder sits in hiddenDir under the Base64Cipher encryption of the folder's key
        // string.
        return new File(StorageDirs.getInstance(app).hiddenDir,
                Base64Cipher.encryptString(app, "&-*-&DCIM&-*-&Camera"));
    }

    /** Vault folders → Camera → select all → unlock. */
    private BaseFileGridActivity unlockCameraPhotos() throws Exception {
        Robolectric.buildActivity(PhotoVaultFolderActivity.class).setup();
        final FolderCache cache = FolderCache.getInstance();
        MediaStoreStandIn.waitFor(() -> !cache.photoVaultFolders.isEmpty());
        FolderInfo camera = cache.photoVaultFolders.get(0);
        assertEquals("Camera", camera.name);
        // The path is relative to external storage.
        assertEquals("/DCIM/Camera", camera.path);

        cache.selectedPhotoVaultFolder = camera;
        PhotoVaultGridActivity grid = Robolectric.buildActivity(PhotoVaultGridActivity.class).setup().get();
        // Selection goes through the controller here rather than through the select button.
        grid.mFileController.selectAll();
        grid.findViewById(R.id.operate_btn).performClick();
        // The dialog has taken every selected file when its finish state shows.
        MediaStoreStandIn.waitFor(() -> {
            // Each round moves the main looper's clock on by 3 s, so delayed dialog steps run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            return grid.mVaultDialog.findViewById(R.id.m_text_cancel_check).isSelected();
        });
        return grid;
    }

    @Test
    public void lockedPhotosAreEncryptedIntoTheVaultAndLeaveTheMediaStore() throws Exception {
        File vaultFolder = lockCameraPhotos();

        // Each locked file is stored under the encryption of its original name.
        File lockedRed = new File(vaultFolder, Base64Cipher.encryptString(app, "red.jpg"));
        File lockedBlue = new File(vaultFolder, Base64Cipher.encryptString(app, "blue.png"));
        assertTrue(lockedRed.isFile());
        assertTrue(lockedBlue.isFile());
        // The stored bytes differ from the originals, so the content was encrypted and not merely
        // copied.
        assertFalse(Arrays.equals(RED, Files.readAllBytes(lockedRed.toPath())));
        assertFalse(Arrays.equals(BLUE, Files.readAllBytes(lockedBlue.toPath())));
        // The lock removed the rows through the provider, and delete also removed the files, as
        // the next checks confirm.
        assertTrue(MediaStoreStandIn.images().isEmpty());
        assertFalse(red.exists());
        assertFalse(blue.exists());
    }

    @Test
    public void aCancelledAlbumScanDeliversNothing() throws Exception {
        // Two loaders run on separate activities' loader managers. The cancelled flag is set
        // before loadImages is called.
        final List<Object> delivered = new ArrayList<>();
        final List<Object> cancelledDelivered = new ArrayList<>();
        MediaFolderLoader cancelled = new MediaFolderLoader(app);
        cancelled.cancelled = true;
        cancelled.loadImages(Robolectric.buildActivity(FragmentActivity.class).setup().get()
                .getSupportLoaderManager(), items -> cancelledDelivered.add(items));
        new MediaFolderLoader(app).loadImages(Robolectric.buildActivity(FragmentActivity.class).setup().get()
                .getSupportLoaderManager(), items -> delivered.add(items));

        MediaStoreStandIn.waitFor(() -> !delivered.isEmpty());
        // After the live loader delivers, the test waits a further 200 ms and idles, so a late
        // delivery from the cancelled loader would have arrived.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelledDelivered.isEmpty());
    }

    @Test
    public void unlockedPhotosReturnToTheirFolderUnderTheirNames() throws Exception {
        File vaultFolder = lockCameraPhotos();

        BaseFileGridActivity grid = unlockCameraPhotos();

        assertArrayEquals(RED, Files.readAllBytes(red.toPath()));
        assertArrayEquals(BLUE, Files.readAllBytes(blue.toPath()));
        // The vault folder still exists after unlocking, but it is empty.
        assertEquals(0, vaultFolder.listFiles().length);
        assertEquals(app.getString(R.string.file_lock_decrypt_finish),
                ((TextView) grid.mVaultDialog.findViewById(R.id.m_text_summary)).getText().toString());
    }

    @Test
    public void aWrongKeyDecryptsNothingAndTheDialogStillFinishes() throws Exception {
        File vaultFolder = lockCameraPhotos();
        // The vault's key is lost: the next one is new.
        app.getSharedPreferences("my_bk_sp", Context.MODE_PRIVATE).edit().clear().commit();
        // Only loose files in hiddenDir are deleted; folders such as the Camera vault folder and
        // their encrypted files stay.
        for (File file : StorageDirs.getInstance(app).hiddenDir.listFiles()) {
            if (file.isFile()) {
                file.delete();
            }
        }
        Field instance = KeyManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // With the static cleared and "my_bk_sp" wiped, getInstance creates a fresh key that
        // cannot open the stored files.
        instance.set(null, null);
        assertNotNull(KeyManager.getInstance(app).getEncryptionKey());
        // decryptToCache returns null when the key does not match.
        assertNull(FileEncryptor.getInstance(app).decryptToCache(
                new File(vaultFolder, Base64Cipher.encryptString(app, "red.jpg"))));

        unlockCameraPhotos();

        assertFalse(red.exists());
        assertFalse(blue.exists());
        // Both encrypted files are still in the vault, and the originals were not recreated.
        assertEquals(2, vaultFolder.listFiles().length);
    }
}
