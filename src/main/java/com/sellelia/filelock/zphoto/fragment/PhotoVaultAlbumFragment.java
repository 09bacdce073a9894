package com.sellelia.filelock.zphoto.fragment;

import android.content.Intent;

import com.sellelia.filelock.folder.loader.FolderCache;
import com.sellelia.filelock.folder.model.FolderInfo;
import com.sellelia.filelock.fragment.BaseFileFolderFragment;
import com.sellelia.filelock.zphoto.activity.PhotoVaultGridActivity;

import java.util.List;

/**
 * Lists the folders held in FolderCache.photoVaultFolders; picking one opens PhotoVaultGridActivity
 * on it.
 */
public final class PhotoVaultAlbumFragment extends BaseFileFolderFragment {

    @Override
    protected final int getViewMode() {
        return 1;
    }

    @Override
    protected final List<FolderInfo> getFileList() {
        FolderCache folderCache = FolderCache.getInstance();
        return folderCache.photoVaultFolders;
    }

    @Override
    public final void onResult(int result, Object obj) {
        // The grid and preview screens read selectedPhotoVaultFolder, so it has to be set before
        // the grid starts.
        FolderCache folderCache = FolderCache.getInstance();
        folderCache.selectedPhotoVaultFolder = (FolderInfo) obj;
        startActivity(new Intent(getContext(), PhotoVaultGridActivity.class));
    }

}
