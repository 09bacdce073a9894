/*
 * Image preview for the chosen vault folder: getPhotoList gives the base preview activity the
 * files of FolderCache.selectedPhotoVaultFolder.
 */
package com.sellelia.filelock.zphoto.activity;

import android.os.Bundle;

import com.sellelia.filelock.activity.base.BaseImgPreviewActivity;
import com.sellelia.filelock.folder.loader.FolderCache;
import com.sellelia.filelock.folder.model.FileItem;

import java.util.List;

/**
 * Previews selectedPhotoVaultFolder.files, the list the grid indexes, so "extra_position" lines up.
 */
public class PhotoVaultPreviewActivity extends BaseImgPreviewActivity {

    @Override
    protected final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    protected final List<FileItem> getPhotoList() {
        // Returns the cached list itself, so positions match what the grid showed; throws if no
        // vault folder was selected.
        return FolderCache
                .getInstance().selectedPhotoVaultFolder.files;
    }
}
