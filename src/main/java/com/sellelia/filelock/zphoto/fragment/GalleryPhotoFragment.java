/*
 * Gallery grid fragment. The base grid shows selectedGalleryFolder.files, and select-all also logs
 * event 1031. Tapping a file logs 1033 and opens GalleryPreviewActivity at that position.
 */
package com.sellelia.filelock.zphoto.fragment;

import android.content.Intent;

import com.sellelia.filelock.fragment.BaseFileGridFragment;
import com.sellelia.filelock.folder.loader.FolderCache;
import com.sellelia.filelock.folder.model.FileItem;
import com.sellelia.filelock.zphoto.activity.GalleryPreviewActivity;

import java.util.List;

/**
 * Grid of the files in FolderCache.selectedGalleryFolder; a null selectedGalleryFolder would throw
 * here.
 */
public final class GalleryPhotoFragment extends BaseFileGridFragment {


    @Override
    protected final int getViewMode() {
        return 1;
    }

    @Override
    protected final List<FileItem> getFileList() {
        return FolderCache.getInstance().selectedGalleryFolder.files;
    }

    @Override
    public final void selectAll() {
        super.selectAll();
        org.guru.openapi.EventLogger.logEvent(1031);
    }

    @Override
    public final void onResult(int result, Object obj) {
        org.guru.openapi.EventLogger.logEvent(1033);
        Intent i = new Intent(getActivity(),
                GalleryPreviewActivity.class);
        // The preview reads the same list as this grid, so result 3 opens the fourth file.
        i.putExtra("extra_position", result);
        startActivity(i);
    }

}
