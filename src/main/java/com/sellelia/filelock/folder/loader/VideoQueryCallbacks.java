package com.sellelia.filelock.folder.loader;

import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.app.r;
import android.support.v4.content.d;
import android.support.v4.content.e;

import com.sellelia.filelock.listener.ListCallback;

import org.obvabex.common.b.b_2;

/**
 * Loader callbacks for the video media query; a non-empty cursor is handed to a background task,
 * and an empty one is reported as null.
 */
public final class VideoQueryCallbacks implements r.a_2 {

    final MediaFolderLoader loader;

    final ListCallback callback;

    public VideoQueryCallbacks(MediaFolderLoader loader, ListCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public e<Cursor> a() {
        // Sorted by title, so files reach the folder builder in title order before their own sort.
        return new d(loader.context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaFolderLoader.VIDEO_PROJECTION, "title");
    }

    @Override
    public void a(Object data) {
        Cursor cursor = (Cursor) data;
        // A null cursor and a cursor with no rows are both reported the same way, as a null list
        // rather than an empty one.
        if (cursor != null && cursor.getCount() != 0) {
            b_2.a().a(new BuildVideoFoldersTask(this, cursor));
        } else {
            // 说明视频数据库里面没有内容
            if (callback != null) {
                loader.handler.post(new NotifyVideoEmptyRunnable(this));
            }
        }
    }
}
