/*
 * Shows the device's video folders so one can be picked for locking. loadFileList asks the file
 * loader for folders. On a non-empty result it copies them into FolderCache.systemFolders, which
 * SystemVideoListFragment reads as its list, then adds that fragment once and refreshes it. A null
 * or empty result goes to refreshPermissionState, which shows the empty view only when the cache
 * is also empty.
 */
package com.sellelia.filelock.zvideo.activity;

import android.os.Bundle;
import android.view.View;

import com.sellelia.applock.R;
import com.sellelia.filelock.activity.base.BaseFileFolderActivity;
import com.sellelia.filelock.folder.loader.FolderCache;
import com.sellelia.filelock.listener.ListCallback;
import com.sellelia.filelock.zvideo.fragment.SystemVideoListFragment;

import org.guru.openapi.EventLogger;

import java.util.List;

public class SystemVideoFolderActivity
		extends BaseFileFolderActivity {

	private SystemVideoListFragment listFragment;

	@Override
	protected final void initView(final Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		EventLogger.logEvent(1104);
		mTitleBar.setTitle(R.string.video_system);
		mFileTypeIcon.setImageResource(R.drawable.video_lock_empty);
	}

	@Override
	protected final void loadFileList() {
		mDataChanged = false;
		// The spinner appears only when nothing is cached, so a reload over earlier folders keeps
		// them visible without a spinner.
		if (FolderCache.getInstance().isSystemFoldersEmpty()) {
			mPbLoading.setVisibility(View.VISIBLE);
			mEmptyView.setVisibility(View.GONE);
		}
		mFileLoader.loadVideoFolders(getSupportLoaderManager(), new ListCallback() {
			@Override
			public final void onItemsLoaded(final List items) {
				// Results that arrive after the activity has started finishing are dropped without
				// touching the cache or the views.
				if (isFinishing()) {
					return;
				}
				if (items != null && items.size() > 0) {
					final FolderCache cache = FolderCache.getInstance();
					// The list is cleared and refilled in place, so the object that getFileList
					// returns stays the same one.
					cache.systemFolders.clear();
					cache.systemFolders.addAll(items);
					if (listFragment == null) {
						listFragment = new SystemVideoListFragment();
						try {
							getSupportFragmentManager().beginTransaction().
									add(R.id.fl_container,
											listFragment).
									commitAllowingStateLoss();
						} catch (final Exception e) {
							// Allowing state loss lets a result that arrives after the state was saved
							// still add the fragment; any other failure is reported and ignored.
							EventLogger.logEvent(101);
						}
					}
					listFragment.refreshList();
					mPbLoading.setVisibility(View.GONE);
					mEmptyView.setVisibility(View.GONE);
				} else {
					refreshPermissionState();
				}
			}
		});
	}

	@Override
	protected final void refreshPermissionState() {
		if (FolderCache.getInstance().isSystemFoldersEmpty()) {
			mPbLoading.setVisibility(View.GONE);
			mTvNoImage.setText(R.string.video_empty);
			mEmptyView.setVisibility(View.VISIBLE);
		}
	}

}
