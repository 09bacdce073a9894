package com.sellelia.filelock.zvideo.fragment;

import android.content.Intent;

import com.sellelia.filelock.folder.loader.FolderCache;
import com.sellelia.filelock.folder.model.FolderInfo;
import com.sellelia.filelock.fragment.BaseFileFolderFragment;
import com.sellelia.filelock.zvideo.activity.VaultVideoGridActivity;

import java.util.List;

/**
 * Lists the vault video folders; the chosen folder travels to the grid through
 * FolderCache.selectedVaultVideoFolder.
 */
public final class VaultVideoListFragment extends BaseFileFolderFragment {

	@Override
	protected final int getViewMode() {
		return 0;
	}

	@Override
	protected final List<FolderInfo> getFileList() {
		return FolderCache.getInstance().vaultFolders;
	}

	@Override
	public final void onResult(final int position, final Object data) {
		final FolderCache cache = FolderCache.getInstance();
		// Must be set before launching, since VaultVideoGridActivity reads selectedVaultVideoFolder
		// in initView.
		cache.selectedVaultVideoFolder = (FolderInfo) data;
		launchIntentForResult(new Intent(getContext(), VaultVideoGridActivity.class));
	}

}
