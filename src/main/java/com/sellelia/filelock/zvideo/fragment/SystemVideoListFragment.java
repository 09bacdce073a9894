/*
 * Lists FolderCache.systemFolders inside the system picker and opens the grid for the tapped
 * folder, passing that folder through selectedSystemVideoFolder. When the grid returns RESULT_OK,
 * the host picker also returns RESULT_OK and finishes.
 */
package com.sellelia.filelock.zvideo.fragment;

import android.app.Activity;
import android.content.Intent;

import com.sellelia.filelock.folder.loader.FolderCache;
import com.sellelia.filelock.folder.model.FolderInfo;
import com.sellelia.filelock.fragment.BaseFileFolderFragment;
import com.sellelia.filelock.zvideo.activity.SystemVideoGridActivity;

import java.util.List;

public final class SystemVideoListFragment extends BaseFileFolderFragment {

	@Override
	protected final int getViewMode() {
		return 0;
	}

	@Override
	protected final List<FolderInfo> getFileList() {
		return FolderCache.getInstance().systemFolders;
	}

	@Override
	public final void onResult(final int position, final Object data) {
		final FolderCache cache = FolderCache.getInstance();
		// The grid and preview screens read selectedSystemVideoFolder, so it must be set before the
		// launch.
		cache.selectedSystemVideoFolder = (FolderInfo) data;
		// The grid is started for a result so that onActivityResult below sees how it closed.
		launchIntentForResult(new Intent(getContext(),
				SystemVideoGridActivity.class));
	}

	@Override
	public final void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as the default RESULT_CANCELED from a back press, leaves the
		// picker open on the list.
		if (resultCode == Activity.RESULT_OK) {
			getHostActivity().setResult(Activity.RESULT_OK);
			getHostActivity().finish();
		}
	}

}
