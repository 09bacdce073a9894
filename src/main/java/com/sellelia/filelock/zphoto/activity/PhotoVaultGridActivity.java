/*
 * Grid screen for one vault folder, FolderCache.selectedPhotoVaultFolder. initView passes
 * isEncrypt=true to PhotoVaultPhotoFragment, turns select mode on and shows an unlock icon on a
 * red button. onOperateClick opens FileLockVaultDialog with false as its last argument, where the
 * gallery grid passes true. When update finds the folder's file list empty, it removes the folder
 * from photoVaultFolders and shows the empty view.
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
import com.sellelia.filelock.zphoto.fragment.PhotoVaultPhotoFragment;

import java.util.List;
import java.util.Observable;

/**
 * Grid of the files in selectedPhotoVaultFolder, shown in encrypt mode with the unlock action.
 */
public class PhotoVaultGridActivity extends BaseFileGridActivity {

    @Override
    protected final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Throws if PhotoVaultAlbumFragment.onResult has not set selectedPhotoVaultFolder first.
        mTitleBar.setTitle(FolderCache
                .getInstance().selectedPhotoVaultFolder.name);
        mTitleBar.setSelectMode(true);
        mFileController = new PhotoVaultPhotoFragment();
        // The arguments are set before the commit, so the fragment can read isEncrypt when it is
        // created.
        Bundle args = new Bundle();
        args.putBoolean("isEncrypt", true);
        mFileController.setArguments(args);
        mFileController.callback = this;
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mFileController)
                .commit();
        mFloatingActionIcon.setImageDrawable(getResources().getDrawable(
                R.drawable.al_unlock));
        mFloatingActionIcon.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.selector_action_btn_red_bg));
    }

    @Override
    protected final void onOperateClick() {
        org.guru.openapi.EventLogger.logEvent(1028);
        mVaultDialog = new FileLockVaultDialog(
                this, 1, false);
        // The dialog's own cancel stops FileLockManager's work, while cancelListener below only
        // resets the selection state.
        mVaultDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                FileLockManager
                        .getInstance(PhotoVaultGridActivity.this)
                        .cancel();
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
        super.update(observable, data);
        FolderInfo folder = FolderCache
                .getInstance().selectedPhotoVaultFolder;
        List<FileItem> files = folder.files;
        // A null list is left as is. Only an empty list hides the operate bar and select action
        // and drops the folder, so the vault list no longer shows it.
        if (files != null && files.size() == 0) {
            hideOperateBar();
            mEmptyView.setVisibility(View.VISIBLE);
            mTitleBar.setActionSelectVisible(View.GONE);
            FolderCache
                    .getInstance().photoVaultFolders.remove(folder);
        }
    }

}
