package com.sellelia.filelock.folder.loader;

import android.content.Context;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;

import com.sellelia.filelock.listener.ListCallback;

import org.obvabex.common.thread.ThreadPool;

/**
 * 用于加载多媒体文件夹。
 * 
 */
public final class MediaFolderLoader {

	final Context context;

	/**
	 * The media queries read only the DATA column by name; the other two columns are requested but
	 * not read here.
	 */
	static final String IMAGE_PROJECTION[] = new String[] {
			MediaStore.Images.ImageColumns.DATA,
			MediaStore.Images.Media.DISPLAY_NAME,
			MediaStore.Images.ImageColumns.TITLE };

	static final String VIDEO_PROJECTION[] = new String[] {
			MediaStore.Video.VideoColumns.DATA,
			MediaStore.Video.VideoColumns.DISPLAY_NAME,
			MediaStore.Video.VideoColumns.TITLE };

	/**
	 * Checked once per cursor row or subdirectory; setting it stops a running scan at the next
	 * step, and no result is then delivered.
	 */
	public volatile boolean cancelled = false;

	/**
	 * Created on the thread that builds the loader, so posted results run on that thread's looper;
	 * the loader must be built on a thread that has one.
	 */
	public Handler handler = new Handler();

	public MediaFolderLoader(Context context) {
		this.context = context;
	}

	/**
	 * Phone albums from the image media store; the loader delivers again when the store changes.
	 */
	public void loadImages(LoaderManager loaderManager, ListCallback callback) {
		loaderManager.initLoader(0, null, new ImageQueryCallbacks(this, callback));
	}

	/**
	 * Phone video folders from the video media store.
	 */
	public void loadVideoFolders(LoaderManager loaderManager, ListCallback callback) {
		loaderManager.initLoader(1, null, new VideoQueryCallbacks(this, callback));
	}

	/**
	 * Folders of the photo vault.
	 */
	public void loadEncrypted(ListCallback callback) {
		ThreadPool.getInstance().execute(new ScanImageDirsTask(this, callback));
	}

	/**
	 * Folders of the video vault.
	 */
	public void loadVaultVideoFolders(ListCallback callback) {
		ThreadPool.getInstance().execute(new ScanVideoDirsTask(this, callback));
	}
}
