/*
 * Feeds the base preview screen with the selected vault folder's list, read straight from
 * FolderCache, so it throws if no folder was chosen first.
 */
package com.sellelia.filelock.zvideo.activity;

import com.sellelia.filelock.activity.base.BaseVideoPreviewActivity;
import com.sellelia.filelock.folder.loader.FolderCache;
import com.sellelia.filelock.folder.model.FileItem;

import java.util.List;

/**
 * Plays the videos of FolderCache.selectedVaultVideoFolder; extra_position indexes this list.
 */
public class VaultVideoPreviewActivity extends BaseVideoPreviewActivity {

	@Override
	protected final List<FileItem> getPreviewItems() {
		final FolderCache cache = FolderCache.getInstance();
		return cache.selectedVaultVideoFolder.files;
	}

}
