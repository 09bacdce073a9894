/*
 * Shows the vault folder's files and opens VaultVideoPreviewActivity at the tapped index. It also
 * logs an event on each change between normal mode and selection mode.
 */
package com.sellelia.filelock.zvideo.fragment;

import android.content.Intent;

import com.sellelia.filelock.folder.loader.FolderCache;
import com.sellelia.filelock.folder.model.FileItem;
import com.sellelia.filelock.fragment.BaseFileGridFragment;
import com.sellelia.filelock.zvideo.activity.VaultVideoPreviewActivity;

import org.guru.openapi.EventLogger;

import java.util.List;

/**
 * Grid of the videos in FolderCache.selectedVaultVideoFolder, the vault counterpart of
 * SystemVideoGridFragment.
 */
public final class VaultVideoGridFragment extends BaseFileGridFragment {

	@Override
	protected final List<FileItem> getFileList() {
		final FolderCache cache = FolderCache.getInstance();
		// This throws if selectedVaultVideoFolder is null, so the list fragment must set it before
		// the grid activity starts.
		return cache.selectedVaultVideoFolder.files;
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
		// Index into selectedVaultVideoFolder.files, which VaultVideoPreviewActivity also reads.
		intent.putExtra("extra_position",
				position);
		launchIntent(intent);
	}

	@Override
	public final void setNormalMode(final boolean normal) {
		super.setNormalMode(normal);
		// The base mode change runs first, and the logged event then depends on the new mode: 1111
		// for normal, 1110 otherwise.
		if (normal) {
			EventLogger.logEvent(1111);
		} else {
			EventLogger.logEvent(1110);
		}
	}

}
