/*
 * Home screen of the photo vault: lists the folders that loadEncrypted returns and offers an add
 * button. loadFileList replaces FolderCache.photoVaultFolders in place on a non-empty result, adds
 * PhotoVaultAlbumFragment once and refreshes it. A null or empty result goes to
 * refreshPermissionState, which shows the empty view and arrow only while the cache is empty. The
 * add button, bound by the generated ViewBinder, opens GalleryFolderActivity.
 */
package com.sellelia.filelock.zphoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.sellelia.applock.R;
import com.sellelia.filelock.activity.base.BaseFileFolderActivity;
import com.sellelia.filelock.folder.loader.FolderCache;
import com.sellelia.filelock.folder.model.FolderInfo;
import com.sellelia.filelock.listener.ListCallback;
import com.sellelia.filelock.zphoto.fragment.PhotoVaultAlbumFragment;

import java.util.List;
import java.util.Observer;

/**
 * Vault home screen: lists photoVaultFolders, and the add button opens GalleryFolderActivity to
 * choose more.
 */
public class PhotoVaultFolderActivity extends BaseFileFolderActivity implements View.OnClickListener, Observer {

    /**
     * Added to the container on the first non-empty load only; later loads reuse it and just call
     * refreshList.
     */
    private PhotoVaultAlbumFragment vaultAlbumFragment;

    @Override
    protected final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        org.guru.openapi.EventLogger.logEvent(1026);
        mTitleBar.setTitle(getString(R.string.photo_vault));
        mIvAddPhoto.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void loadFileList() {
        mDataChanged = false;
        // The spinner shows only when there is no cached vault folder; otherwise the earlier list
        // stays visible during the reload.
        if (FolderCache.getInstance().isPhotoVaultFoldersEmpty()) {
            mPbLoading.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
        mFileLoader.loadEncrypted(new ListCallback<FolderInfo>() {
                    @Override
                    public final void onItemsLoaded(List<FolderInfo> folderInfos) {
                        // Skips all UI work if the activity is closing when the callback arrives.
                        if (!isFinishing()) {
                            if (folderInfos != null
                            && folderInfos.size() > 0) {
                                // Clearing and refilling the same list keeps the fragment's
                                // reference to photoVaultFolders valid.
                                FolderCache
                                .getInstance().photoVaultFolders.clear();
                                FolderCache
                                .getInstance().photoVaultFolders.addAll(folderInfos);
                                if (vaultAlbumFragment == null) {
                                    vaultAlbumFragment = new PhotoVaultAlbumFragment();
                                    // Allowing state loss lets a result that arrives after the
                                    // state was saved still add the fragment; any other failure is
                                    // logged as event 101 and not thrown.
                                    try {
                                        getSupportFragmentManager()
                                        .beginTransaction().add(R.id.fl_container, vaultAlbumFragment)
                                        .commitAllowingStateLoss();
                                    } catch (Exception e) {
                                        org.guru.openapi.EventLogger.logEvent(101);
                                    }
                                }
                                // Runs on every non-empty load, including the first, and always
                                // after the cache has been refilled.
                                vaultAlbumFragment.refreshList();
                                mPbLoading.setVisibility(View.GONE);
                                mEmptyView.setVisibility(View.GONE);
                            } else {
                                    refreshPermissionState();
                            }
                        }
                    }
            });
    }

    @Override
    protected final void refreshPermissionState() {
        // Guarded by the cache check, so an empty or failed reload doesn't hide folders still held
        // from an earlier load.
        if (FolderCache.getInstance().isPhotoVaultFoldersEmpty()) {
            mPbLoading.setVisibility(View.GONE);
            mPhotoLockArrow.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reached through the listener set in PhotoVaultFolderActivity$$ViewBinder. Only iv_add_photo
     * is handled; any other id does nothing.
     */
    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_photo:
                startActivity(new Intent(this,
                        GalleryFolderActivity.class));
                break;
            default:
                break;
        }
    }

}
