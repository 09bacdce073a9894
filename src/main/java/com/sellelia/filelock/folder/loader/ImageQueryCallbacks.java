/*
 * Connects a media-store image query to the folder-building task. The LoaderManager gets a
 * CursorLoader over external images, and each finished cursor either goes to BuildImageFoldersTask
 * on the thread pool or, when it holds no rows, leads to a null result posted through the loader's
 * handler.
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

public final class ImageQueryCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Supplies the context, the cancelled flag and the handler used by the build task and by the
     * empty notice.
     */
    final MediaFolderLoader loader;

    final ListCallback callback;

    public ImageQueryCallbacks(MediaFolderLoader loader, ListCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Ordering by bucket display name only affects row order; folders are re-sorted with
        // FolderComparator in the task.
        return new CursorLoader(loader.context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaFolderLoader.IMAGE_PROJECTION,
                null, null, "bucket_display_name");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor data) {
        Cursor cursor = data;
        // A null cursor and a zero-row cursor take the same branch, so the callback receives null
        // here instead of an empty list.
        if (cursor != null && cursor.getCount() != 0) {
            ThreadPool.getInstance().submit(new BuildImageFoldersTask(this, cursor));
        } else {
            if (callback != null) {
                loader.handler.post(new NotifyImageEmptyRunnable(this));
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
    }
}
