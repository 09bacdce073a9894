package com.sellelia.filelock.zvideo.fragment;

import android.content.Intent;

import com.sellelia.filelock.folder.loader.FolderCache;
import com.sellelia.filelock.folder.model.FileItem;
import com.sellelia.filelock.fragment.BaseFileGridFragment;
import com.sellelia.filelock.zvideo.activity.VaultVideoPreviewActivity;

import org.guru.openapi.EventLogger;

import java.util.List;

/**
 * Grid of the videos in FolderCache.lastFolder, the vault counterpart of
 * SystemVideoPreviewFragment.
 */
public final class VaultVideoPreviewFragment extends BaseFileGridFragment {

	@Override
	protected final List<FileItem> getFileList() {
		final FolderCache cache = FolderCache.getInstance();
		return cache.lastFolder.files;
	}

	@Override
	protected final int getViewMode() {
		return 0;
	}

	@Override
	public final void onResult(final int position, final Object data) {
		EventLogger.logEvent(1105);
		final Intent intent = new Intent(getHostActivity(),
				VaultVideoPreviewActivity.class);
		// Index into lastFolder.files, which VaultVideoPreviewActivity also reads.
		intent.putExtra("extra_position",
				position);
		launchIntent(intent);
	}

	@Override
	public final void setEditMode(final boolean editMode) {
		super.setEditMode(editMode);
		// Entering and leaving edit mode are reported as separate events.
		if (editMode) {
			EventLogger.logEvent(1111);
		} else {
			EventLogger.logEvent(1110);
		}
	}

}
