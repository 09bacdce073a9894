/*
 * Lists the device's image folders so the user can pick one. loadFileList asks mFileLoader for
 * images. A non-empty result replaces the shared FolderCache.galleryFolders in place, adds
 * GalleryAlbumFragment the first time and refreshes it. A null or empty result goes to
 * refreshPermissionState, which shows the empty message only while the cache holds nothing, so
 * folders from an earlier load stay on screen.
 */
package com.sellelia.filelock.zphoto.activity;

import android.os.Bundle;
import android.view.View;

import com.sellelia.applock.R;
import com.sellelia.filelock.activity.base.BaseFileFolderActivity;
import com.sellelia.filelock.folder.loader.FolderCache;
import com.sellelia.filelock.listener.ListCallback;
import com.sellelia.filelock.zphoto.fragment.GalleryAlbumFragment;

import java.util.List;

public class GalleryFolderActivity extends BaseFileFolderActivity {

    /**
     * Created on the first non-empty load and reused afterwards, so later loads only refresh it
     * instead of adding a second fragment.
     */
    private GalleryAlbumFragment albumFragment;

    @Override
    protected final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        org.guru.openapi.EventLogger.logEvent(1030);
        mTitleBar.setTitle(getString(R.string.photo_vault_album));
    }

    @Override
    protected final void loadFileList() {
        mDataChanged = false;
        // The spinner shows only when nothing is cached; with cached folders the old list stays
        // visible while the reload runs.
        if (FolderCache.getInstance().isGalleryFoldersEmpty()) {
            mPbLoading.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
        mFileLoader.loadImages(getSupportLoaderManager(), new ListCallback() {
            @Override
            public final void onItemsLoaded(List images) {
                // Skips all UI work if the activity is already closing when the callback arrives.
                if (!isFinishing()) {
                    if (images != null && images.size() > 0) {
                        // Cleared and refilled rather than replaced, because the fragment's
                        // getFileList returns this same list object and so sees the new contents.
                        FolderCache
                                .getInstance().galleryFolders.clear();
                        FolderCache
                                .getInstance().galleryFolders.addAll(images);
                        if (albumFragment == null) {
                            albumFragment = new GalleryAlbumFragment();
                            // Allowing state loss lets a result that arrives after the state was
                            // saved still add the fragment; any other failure is logged as event 101.
                            try {
                                getSupportFragmentManager().beginTransaction().add(R.id.fl_container, albumFragment)
                                        .commitAllowingStateLoss();
                            } catch (Exception e) {
                                org.guru.openapi.EventLogger.logEvent(101);
                            }
                        }
                        albumFragment.refreshList();
                        mPbLoading.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.GONE);
                    } else {
                        // For a null or empty result, nothing cached is touched;
                        // refreshPermissionState decides whether the empty view appears.
                        refreshPermissionState();
                    }
                }
            }
        });
    }

    @Override
    protected final void refreshPermissionState() {
        if (FolderCache.getInstance().isGalleryFoldersEmpty()) {
            mPbLoading.setVisibility(View.GONE);
            mTvNoImage.setText(R.string.gallery_empty);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

}
