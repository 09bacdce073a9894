package com.sellelia.filelock.zphoto.fragment;

import android.content.Intent;

import com.sellelia.filelock.fragment.BaseFileGridFragment;
import com.sellelia.filelock.folder.loader.FolderCache;
import com.sellelia.filelock.folder.model.FileItem;
import com.sellelia.filelock.zphoto.activity.PhotoVaultPreviewActivity;

import java.util.List;

/**
 * Grid of the files in FolderCache.selectedPhotoVaultFolder, which must be set before this runs.
 */
public final class PhotoVaultPhotoFragment extends BaseFileGridFragment {


    @Override
    protected final int getViewMode() {
        return 1;
    }

    @Override
    protected final List<FileItem> getFileList() {
        return FolderCache.getInstance().selectedPhotoVaultFolder.files;
    }

    @Override
    public final void setNormalMode(boolean normal) {
        // The base class runs first; only the logged event differs, 1113 on leaving edit mode and
        // 1112 on entering it.
        super.setNormalMode(normal);
        if (normal) {
            org.guru.openapi.EventLogger.logEvent(1113);
        } else {
            org.guru.openapi.EventLogger.logEvent(1112);
        }
    }

    @Override
    public final void onResult(int result, Object obj) {
        org.guru.openapi.EventLogger.logEvent(1029);
        Intent i = new Intent(getActivity(),
                PhotoVaultPreviewActivity.class);
        i.putExtra("extra_position", result);
        startActivity(i);
    }

}
