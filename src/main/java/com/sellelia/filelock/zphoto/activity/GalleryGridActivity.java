/*
 * Grid screen for one gallery folder, the one in FolderCache.selectedGalleryFolder. initView adds
 * GalleryPhotoFragment as the file controller, with this activity as its callback, and puts a lock
 * icon on the floating action button. onOperateClick opens FileLockVaultDialog; cancelling it
 * stops FileLockManager and refreshes the selection state. update removes the folder from
 * galleryFolders once its file list is empty.
 */
package com.sellelia.filelock.zphoto.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.sellelia.applock.R;
import com.sellelia.common.ui.DialogUtils;
import com.sellelia.filelock.activity.base.BaseFileGridActivity;
import com.sellelia.filelock.dialog.FileLockVaultDialog;
import com.sellelia.filelock.folder.loader.FolderCache;
import com.sellelia.filelock.folder.model.FileItem;
import com.sellelia.filelock.folder.model.FolderInfo;
import com.sellelia.filelock.task.FileLockManager;
import com.sellelia.filelock.zphoto.fragment.GalleryPhotoFragment;

import java.util.List;
import java.util.Observable;

/**
 * Grid of the files in selectedGalleryFolder; selected files are sent through the vault dialog, and
 * the title bar is in non-encrypt mode.
 */
public class GalleryGridActivity extends BaseFileGridActivity {

    @Override
    protected final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // selectedGalleryFolder must be set by GalleryAlbumFragment before this activity starts, or
        // this throws.
        mTitleBar.setTitle(FolderCache
                .getInstance().selectedGalleryFolder.name);
        // Select mode is off here; the vault grid sets it on.
        mTitleBar.setSelectMode(false);
        mFileController = new GalleryPhotoFragment();
        // Set before the commit, so the fragment has its callback from the moment it is attached.
        mFileController.callback = this;
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mFileController)
                .commit();
        mFloatingActionIcon.setImageDrawable(getResources().getDrawable(
                R.drawable.al_lock));
        mFloatingActionIcon.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.selector_action_btn_bg));
    }

    @Override
    protected final void onOperateClick() {
        org.guru.openapi.EventLogger.logEvent(1032);
        mVaultDialog = new FileLockVaultDialog(
                this, 1, true);
        // There are two cancel paths: the dialog's own cancel (back press or outside touch) stops
        // FileLockManager's running work, while cancelListener is the dialog's own hook and only
        // resets the selection state.
        mVaultDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                FileLockManager.getInstance(GalleryGridActivity.this).cancel();
            }
        });

        mVaultDialog.cancelListener = new FileLockVaultDialog.CancelListener() {

            @Override
            public void onCancel() {
                updateSelectState();
            }
        };
        DialogUtils.showDialogSafely(mVaultDialog);
    }

    @Override
    public void update(Observable observable, Object data) {
        // The base update runs first. A null file list is left alone; an empty one hides the
        // operate bar, shows the empty view, hides the select action and drops the folder from
        // galleryFolders, so the album list no longer shows it.
        super.update(observable, data);
        FolderInfo folder = FolderCache
                .getInstance().selectedGalleryFolder;
        List<FileItem> files = folder.files;
        if (files != null && files.size() == 0) {
            hideOperateBar();
            mEmptyView.setVisibility(View.VISIBLE);
            mTitleBar.setActionSelectVisible(View.GONE);
            FolderCache
                    .getInstance().galleryFolders.remove(folder);
        }
    }

}
