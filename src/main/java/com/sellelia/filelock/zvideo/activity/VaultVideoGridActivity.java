/*
 * Shows the files of the vault folder picked in VaultVideoListFragment and offers an unlock action
 * over the selection. It mirrors SystemVideoGridActivity but differs in select mode, the isEncrypt
 * argument given to VaultVideoGridFragment, the action icon and background, and the dialog flag.
 * When an observed change leaves the selected folder with zero files, update shows the empty state
 * and drops the folder from FolderCache.vaultFolders.
 */
package com.sellelia.filelock.zvideo.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.sellelia.applock.R;
import com.sellelia.common.ui.DialogUtils;
import com.sellelia.filelock.activity.base.BaseFileGridActivity;
import com.sellelia.filelock.dialog.FileLockVaultDialog;
import com.sellelia.filelock.folder.loader.FolderCache;
import com.sellelia.filelock.folder.model.FileItem;
import com.sellelia.filelock.folder.model.FolderInfo;
import com.sellelia.filelock.task.FileLockManager;
import com.sellelia.filelock.zvideo.fragment.VaultVideoGridFragment;

import org.guru.openapi.EventLogger;

import java.util.List;
import java.util.Observable;

/**
 * Grid of one vault folder from FolderCache.selectedVaultVideoFolder, with an unlock action.
 */
public class VaultVideoGridActivity extends BaseFileGridActivity {

	@Override
	protected final void initView(final Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		final FolderCache cache = FolderCache.getInstance();
		// selectedVaultVideoFolder must be set by VaultVideoListFragment before launch, or this
		// throws.
		mTitleBar.setTitle(cache.selectedVaultVideoFolder.name);
		mTitleBar.setSelectMode(true);
		mFileTypeIcon.setImageResource(R.drawable.video_lock_empty);
		mTvNoImage.setText(R.string.video_empty);
		mFileController = new VaultVideoGridFragment();
		final Bundle args = new Bundle();
		// The flag is passed under the key isEncrypt, while the system grid passes no arguments to
		// its fragment.
		args.putBoolean("isEncrypt", true);
		mFileController.setArguments(args);
		mFileController.callback = this;
		getSupportFragmentManager().beginTransaction().
				add(R.id.fl_container,
						mFileController)
				.commit();
		mFloatingActionIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.al_unlock));
		mFloatingActionIcon.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.selector_action_btn_red_bg));
	}

	@Override
	protected final void onOperateClick() {
		EventLogger.logEvent(1108);
		// The flag is false here and true in the system grid, which otherwise builds the same
		// dialog.
		mVaultDialog = new FileLockVaultDialog(this, 0,
				false);
		// Cancelling stops the FileLockManager work, while the cancelListener below only refreshes
		// the selection.
		mVaultDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public final void onCancel(final DialogInterface dialog) {
				FileLockManager.getInstance(VaultVideoGridActivity.this
						).cancel();
			}
		});
		mVaultDialog.cancelListener = new FileLockVaultDialog.CancelListener() {
			@Override
			public final void onCancel() {
				updateSelectState();
			}
		};
		DialogUtils.showDialogSafely(mVaultDialog);
	}

	@Override
	public void update(Observable observable, Object data) {
		super.update(observable, data);
		FolderCache cache = FolderCache.getInstance();
		FolderInfo folder = cache.selectedVaultVideoFolder;
		List<FileItem> files = folder.files;
		if (files != null && files.size() == 0) {
			hideOperateBar();
			mEmptyView.setVisibility(View.VISIBLE);
			mTitleBar.setActionSelectVisible(View.GONE);
			// Removing the folder keeps it out of FolderCache.vaultFolders, which is the list
			// VaultVideoFolderActivity shows.
			cache.vaultFolders.remove(folder);
		}
	}

}
