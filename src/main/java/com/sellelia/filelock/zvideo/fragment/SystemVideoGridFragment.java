package com.sellelia.filelock.zvideo.fragment;

import android.content.Intent;

import com.sellelia.filelock.folder.loader.FolderCache;
import com.sellelia.filelock.folder.model.FileItem;
import com.sellelia.filelock.fragment.BaseFileGridFragment;
import com.sellelia.filelock.zvideo.activity.SystemVideoPreviewActivity;

import org.guru.openapi.EventLogger;

import java.util.List;

/**
 * Grid of the videos in FolderCache.selectedSystemVideoFolder; its owner must set that field before
 * this fragment loads.
 */
public final class SystemVideoGridFragment extends BaseFileGridFragment {

	/**
	 * data is not read here; only the grid position is passed on.
	 */
	@Override
	public final void onResult(final int position, final Object data) {
		EventLogger.logEvent(1106);
		final Intent intent = new Intent(getHostActivity(),
				SystemVideoPreviewActivity.class);
		// Only the index is sent; the preview activity reads the same selectedSystemVideoFolder
		// list, so the index must match it.
		intent.putExtra("extra_position",
				position);
		launchIntent(intent);
	}

	@Override
	protected final List<FileItem> getFileList() {
		final FolderCache cache = FolderCache.getInstance();
		// Throws if selectedSystemVideoFolder was never set.
		return cache.selectedSystemVideoFolder.files;
	}

	@Override
	protected final int getViewMode() {
		return 0;
	}

	@Override
	public final void selectAll() {
		// The event is logged after super returns, so a selectAll that throws is not counted.
		super.selectAll();
		EventLogger.logEvent(1109);
	}

}
