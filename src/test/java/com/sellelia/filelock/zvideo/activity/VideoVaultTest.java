/*
 * Robolectric tests of the video vault: setUp puts one video, Movies/clip.MP4, into
 * MediaStoreStandIn, then each test drives the real activities against it. hideMovies locks the
 * Movies folder into the vault, and openVaultMovies loads the vault folder list. The screens are
 * linked only through the FolderCache singleton. Each grid activity is built after its selected
 * folder has been set there. Results that arrive later are awaited with MediaStoreStandIn.waitFor,
 * which repeats a check until it holds.
 */
package com.sellelia.filelock.zvideo.activity;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.sellelia.applock.R;
import com.sellelia.filelock.MediaStoreStandIn;
import com.sellelia.filelock.crypto.StorageDirs;
import com.sellelia.filelock.dialog.FileLockVaultDialog;
import com.sellelia.filelock.encoding.Base64Cipher;
import com.sellelia.filelock.folder.loader.FolderCache;
import com.sellelia.filelock.folder.model.FolderInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoVaultTest {
    /**
     * These bytes are written as the video and compared byte for byte after hiding and after
     * restoring.
     */
    private static final byte[] CLIP = "a short video".getBytes();

    private Context app;
    private File clip;

    @Before
    public void setUp() throws Exception {
        // Installed before any activity is built, so every folder scan started later sees the
        // video added below.
        MediaStoreStandIn.install();
        app = RuntimeEnvironment.getApplication();
        shadowOf((Application) app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // an upper-case extension, as cameras name their videos
        clip = MediaStoreStandIn.addVideo("Movies", "clip.MP4", CLIP);
    }

    /** Phone video folders → Movies → select all → lock: the video moves into the vault. */
    private File hideMovies() throws Exception {
        // The folder screen fills cache.systemFolders, and waitFor keeps polling until that list
        // is no longer empty.
        Robolectric.buildActivity(SystemVideoFolderActivity.class).setup();
        final FolderCache cache = FolderCache.getInstance();
        MediaStoreStandIn.waitFor(() -> !cache.systemFolders.isEmpty());
        // setUp added a single video, so the first system folder should be Movies; the assert
        // checks that.
        FolderInfo movies = cache.systemFolders.get(0);
        assertEquals("Movies", movies.name);

        // The grid is built only after this field is set; the cache is the only way the test hands
        // the grid its folder.
        cache.selectedSystemVideoFolder = movies;
        SystemVideoGridActivity grid = Robolectric.buildActivity(SystemVideoGridActivity.class).setup().get();
        grid.findViewById(R.id.file_bar_img_select).performClick();
        // Runs the main-thread work queued by the select click before the lock button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewById(R.id.operate_btn).performClick();
        // The lock counts as done once the folder's file list has emptied.
        MediaStoreStandIn.waitFor(() -> movies.files.isEmpty());

        // Expected vault file: secondaryDir / encrypted "&-*-&Movies" / encrypted "clip.MP4". The
        // folder name is encrypted with the "&-*-&" prefix, and the file name without it.
        return new File(new File(StorageDirs.getInstance(app).secondaryDir,
                Base64Cipher.encryptString(app, "&-*-&Movies")), Base64Cipher.encryptString(app, "clip.MP4"));
    }

    /** Vault video folders → Movies, as the vault list shows it. */
    private FolderInfo openVaultMovies() throws Exception {
        Robolectric.buildActivity(VaultVideoFolderActivity.class).setup();
        final FolderCache cache = FolderCache.getInstance();
        MediaStoreStandIn.waitFor(() -> !cache.vaultFolders.isEmpty());
        FolderInfo movies = cache.vaultFolders.get(0);
        cache.selectedVaultVideoFolder = movies;
        return movies;
    }

    /**
     * Each poll advances the main looper by 3 seconds, then reports whether the dialog's
     * cancel/check button is selected, which the tests take as the end of the run.
     */
    private static Callable<Boolean> finished(final FileLockVaultDialog dialog) {
        return () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            return dialog.findViewById(R.id.m_text_cancel_check).isSelected();
        };
    }

    @Test
    public void hiddenVideoMovesIntoTheVaultUnderItsEncodedName() throws Exception {
        File hidden = hideMovies();

        // Same bytes at the vault path plus a missing original show the file was moved, not
        // copied.
        assertArrayEquals(CLIP, Files.readAllBytes(hidden.toPath()));
        assertFalse(clip.exists());
        FolderInfo movies = openVaultMovies();
        assertEquals("Movies", movies.name);
        // The vault list shows the plain folder path, not the encoded directory on disk.
        assertEquals("/Movies", movies.path);
        assertEquals(hidden, movies.files.get(0).source);
    }

    @Test
    public void theVaultListShowsWhenItsScanEndsAfterTheScreenWasLeft() throws Exception {
        hideMovies();
        // Emptied so that the waitFor below passes only once this activity's own scan refills the
        // list.
        FolderCache.getInstance().vaultFolders.clear();
        ActivityController<VaultVideoFolderActivity> vault =
                Robolectric.buildActivity(VaultVideoFolderActivity.class).create().start().resume();
        // The screen is stopped and its state saved before the scan is awaited, so the scan
        // finishes while no screen is showing. The assert then checks that the list fragment is
        // present after restart.
        vault.pause().stop().saveInstanceState(new Bundle());
        MediaStoreStandIn.waitFor(() -> !FolderCache.getInstance().vaultFolders.isEmpty());

        vault.restart().resume();

        assertNotNull(vault.get().getSupportFragmentManager().findFragmentById(R.id.fl_container));
    }

    @Test
    public void restoredVideoReturnsUnderItsName() throws Exception {
        File hidden = hideMovies();
        openVaultMovies();

        VaultVideoGridActivity grid = Robolectric.buildActivity(VaultVideoGridActivity.class).setup().get();
        // Selects every vault file through the controller instead of a toolbar click.
        grid.mFileController.selectAll();
        grid.findViewById(R.id.operate_btn).performClick();
        MediaStoreStandIn.waitFor(finished(grid.mVaultDialog));

        // The video is back at its original path with its original bytes, and the vault copy is
        // gone.
        assertArrayEquals(CLIP, Files.readAllBytes(clip.toPath()));
        assertFalse(hidden.exists());
    }

    @Test
    public void vaultPreviewShowsTheDecodedName() throws Exception {
        hideMovies();
        openVaultMovies();

        // Position 0 is the only hidden video.
        VaultVideoPreviewActivity preview = Robolectric.buildActivity(VaultVideoPreviewActivity.class,
                new Intent().putExtra("extra_position", 0)).setup().get();

        // The title shows the decoded name, not the encrypted file name on disk.
        assertEquals("clip.MP4", ((TextView) preview.findViewById(R.id.m_play_video_title)).getText().toString());
    }

    @Test
    public void restoreDialogFinishesWhenNoVaultFolderIsChosen() throws Exception {
        // No vault folder is chosen, so the dialog has nothing to restore.
        FolderCache.getInstance().selectedVaultVideoFolder = null;
        VaultVideoFolderActivity host = Robolectric.buildActivity(VaultVideoFolderActivity.class).setup().get();

        FileLockVaultDialog dialog = new FileLockVaultDialog(host, 0, false);
        dialog.show();

        MediaStoreStandIn.waitFor(finished(dialog));
        // Even with nothing to restore, the dialog reaches the decrypt-finished summary.
        assertEquals(app.getString(R.string.file_lock_decrypt_finish),
                ((TextView) dialog.findViewById(R.id.m_text_summary)).getText().toString());
        dialog.findViewById(R.id.m_text_cancel_check).performClick();
        // Clicking the finished dialog's check button closes the host activity.
        assertTrue(host.isFinishing());
    }
}
