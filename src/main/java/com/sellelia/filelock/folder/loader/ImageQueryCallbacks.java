package com.sellelia.filelock.folder.loader;

import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.app.r;
import android.support.v4.content.d;
import android.support.v4.content.e;

import com.sellelia.filelock.listener.ListCallback;

import org.obvabex.common.b.b_2;

/**
 * Loader callbacks for the image media query; works like the video callbacks but sorts by bucket
 * display name.
 */
public final class ImageQueryCallbacks implements r.a_2 {

    final MediaFolderLoader loader;

    final ListCallback callback;

    public ImageQueryCallbacks(MediaFolderLoader loader, ListCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public e<Cursor> a() {
        // Rows come grouped by bucket name, but grouping here is still done by the parent
        // directory of DATA.
        return new d(loader.context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaFolderLoader.IMAGE_PROJECTION,
                "bucket_display_name");
    }

    @Override
    public void a(Object data) {
        Cursor cursor = (Cursor) data;
        // Null and zero-row cursors are both reported as a null list.
        if (cursor != null && cursor.getCount() != 0) {
            b_2.a().a(new BuildImageFoldersTask(this, cursor));
        } else {
            if (callback != null) {
                loader.handler.post(new NotifyImageEmptyRunnable(this));
            }
        }
    }
}
