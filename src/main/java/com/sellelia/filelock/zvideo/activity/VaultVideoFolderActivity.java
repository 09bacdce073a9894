/*
 * Shows the folders already moved into the vault, with an add button that opens the system video
 * picker. loadFileList fills FolderCache.vaultFolders from the loader and shows
 * VaultVideoListFragment, which reads that list. An empty result leaves any earlier cache in place
 * and shows the empty view and mPhotoLockArrow only if the cache is empty. Clicks on the add
 * button reach onClick through the binder.
 */
package com.sellelia.filelock.zvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.sellelia.applock.R;
import com.sellelia.filelock.activity.base.BaseFileFolderActivity;
import com.sellelia.filelock.folder.loader.FolderCache;
import com.sellelia.filelock.listener.ListCallback;
import com.sellelia.filelock.zvideo.fragment.VaultVideoListFragment;

import org.guru.openapi.EventLogger;

import java.util.List;

public class VaultVideoFolderActivity
		extends BaseFileFolderActivity implements View.OnClickListener {

	private VaultVideoListFragment listFragment;

	@Override
	protected final void initView(final Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		EventLogger.logEvent(1103);
		mTitleBar.setTitle(R.string.video_vault);
		mIvAddPhoto.setVisibility(View.VISIBLE);
		mFileAddTip.setText(R.string.video_add_vault);
		mTvNoImage.setText(R.string.video_vault_tip);
		mFileTypeIcon.setImageResource(R.drawable.video_lock_empty);
	}

	@Override
	protected final void loadFileList() {
		mDataChanged = false;
		// The spinner shows only when nothing is cached, so cached folders stay visible while
		// reloading.
		if (FolderCache.getInstance().isVaultFoldersEmpty()) {
			mPbLoading.setVisibility(View.VISIBLE);
			mEmptyView.setVisibility(View.GONE);
		}
		// Unlike the system folder load, this call takes no loader manager.
		mFileLoader.loadVaultVideoFolders(new ListCallback() {
			@Override
			public final void onItemsLoaded(final List items) {
				if (isFinishing()) {
					return;
				}
				if (items != null && items.size() > 0) {
					final FolderCache cache = FolderCache.getInstance();
					// The cache is replaced only on a non-empty result, and a null or empty result
					// never clears it.
					cache.vaultFolders.clear();
					cache.vaultFolders.addAll(items);
					if (listFragment == null) {
						listFragment = new VaultVideoListFragment();
						try {
							getSupportFragmentManager().beginTransaction().
									add(R.id.fl_container,
											listFragment).
									commitAllowingStateLoss();
						} catch (final Exception e) {
							// Allowing state loss lets a result that arrives after the state was saved
							// still add the fragment; any other failure is only reported.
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
		if (FolderCache.getInstance().isVaultFoldersEmpty()) {
			mPbLoading.setVisibility(View.GONE);
			mPhotoLockArrow.setVisibility(View.VISIBLE);
			mEmptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	@OnClick({ R.id.iv_add_photo })
	public void onClick(final View view) {
		switch (view.getId()) {
			// The picker is opened with startActivity, so this screen gets no result back, and the
			// picker's list fragment finishes the picker itself on RESULT_OK.
			case R.id.iv_add_photo: {
				final Intent intent = new Intent(this,
						SystemVideoFolderActivity.class);
				startActivity(intent);
				break;
			}
			default: {
				break;
			}
		}
	}

}
