/*
 * Shows the files of the system folder picked on the list screen and offers a lock action over the
 * selection. initView attaches SystemVideoGridFragment with this activity as its callback, and
 * onOperateClick opens the vault dialog. As an observer, update reacts once the selected folder's
 * file list is empty. It then shows the empty state and drops that folder from
 * FolderCache.systemFolders, so the folder list no longer holds it.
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
import com.sellelia.filelock.zvideo.fragment.SystemVideoGridFragment;

import org.guru.openapi.EventLogger;

import java.util.List;
import java.util.Observable;

/**
 * Grid of one system folder, taken from FolderCache.selectedSystemVideoFolder, with a lock action.
 */
public class SystemVideoGridActivity extends BaseFileGridActivity {

	@Override
	protected final void initView(final Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		final FolderCache cache = FolderCache.getInstance();
		// selectedSystemVideoFolder must already be set by the list screen, or this throws.
		mTitleBar.setTitle(cache.selectedSystemVideoFolder.name);
		// Select mode starts off here, while the vault grid starts with it on.
		mTitleBar.setSelectMode(false);
		mFileTypeIcon.setImageResource(R.drawable.video_lock_empty);
		mTvNoImage.setText(R.string.video_empty);
		mFileController = new SystemVideoGridFragment();
		mFileController.callback = this;
		getSupportFragmentManager().beginTransaction().
				add(R.id.fl_container,
						mFileController)
				.commit();
		mFloatingActionIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.al_lock));
		mFloatingActionIcon.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.selector_action_btn_bg));
	}

	@Override
	protected final void onOperateClick() {
		EventLogger.logEvent(1107);
		// The third argument is true here and false in the vault grid, which otherwise builds the
		// same dialog.
		mVaultDialog = new FileLockVaultDialog(this, 0,
				true);
		// Cancelling the dialog also cancels the running FileLockManager work, while the dialog's
		// own cancelListener only refreshes the selection state.
		mVaultDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public final void onCancel(final DialogInterface dialog) {
				FileLockManager.getInstance(SystemVideoGridActivity.this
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
		FolderInfo folder = cache.selectedSystemVideoFolder;
		List<FileItem> files = folder.files;
		// A null list is skipped, and only a list with zero entries counts as emptied.
		if (files != null && files.size() == 0) {
			hideOperateBar();
			mEmptyView.setVisibility(View.VISIBLE);
			mTitleBar.setActionSelectVisible(View.GONE);
			cache.systemFolders.remove(folder);
		}
	}

}
