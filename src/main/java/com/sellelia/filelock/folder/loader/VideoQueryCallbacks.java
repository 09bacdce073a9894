/*
 * Bridges a media-store video query to BuildVideoFoldersTask. The CursorLoader reads external
 * video rows ordered by title, and each finished cursor is handed to the thread pool for grouping;
 * a null or empty cursor instead posts a null result through the loader's handler.
 */
package com.sellelia.filelock.folder.loader;

import android.database.Cursor;
import android.provider.MediaStore;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.sellelia.filelock.listener.ListCallback;

import org.obvabex.common.thread.ThreadPool;

public final class VideoQueryCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    final MediaFolderLoader loader;

    final ListCallback callback;

    public VideoQueryCallbacks(MediaFolderLoader loader, ListCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Title order only affects the order of the rows; folders and files are re-sorted in the
        // task.
        return new CursorLoader(loader.context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaFolderLoader.VIDEO_PROJECTION, null, null, "title");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor data) {
        Cursor cursor = data;
        // Null cursors and zero-row cursors share this branch, so the callback gets null, not an
        // empty list.
        if (cursor != null && cursor.getCount() != 0) {
            ThreadPool.getInstance().submit(new BuildVideoFoldersTask(this, cursor));
        } else {
            // 说明视频数据库里面没有内容
            if (callback != null) {
                loader.handler.post(new NotifyVideoEmptyRunnable(this));
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
    }
}
