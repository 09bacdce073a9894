package com.sellelia.filelock.zphoto.fragment;

import android.app.Activity;
import android.content.Intent;

import com.sellelia.filelock.folder.loader.FolderCache;
import com.sellelia.filelock.folder.model.FolderInfo;
import com.sellelia.filelock.fragment.BaseFileFolderFragment;
import com.sellelia.filelock.zphoto.activity.GalleryGridActivity;

import java.util.List;

/**
 * Lists the gallery folders held in FolderCache.galleryFolders; picking one opens
 * GalleryGridActivity on that folder.
 */
public final class GalleryAlbumFragment extends BaseFileFolderFragment {

    @Override
    protected final int getViewMode() {
        return 1;
    }

    @Override
    protected final List<FolderInfo> getFileList() {
        FolderCache folderCache = FolderCache.getInstance();
        return folderCache.galleryFolders;
    }

    @Override
    public final void onResult(int result, Object obj) {
        // The grid and preview screens read selectedGalleryFolder, so it must be set before the
        // grid activity starts.
        FolderCache folderCache = FolderCache.getInstance();
        folderCache.selectedGalleryFolder = (FolderInfo) obj;
        launchIntentForResult(new Intent(getContext(), GalleryGridActivity.class));
    }

    @Override
    public final void onActivityResult(int reqeustCode , int resultCode, Intent data) {
        super.onActivityResult(reqeustCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

}
