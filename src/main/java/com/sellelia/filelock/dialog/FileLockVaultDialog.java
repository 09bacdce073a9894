/*
 * Modal dialog that runs one vault job and shows it with a LockAnimator. The constructor binds the
 * views, passes them to the animator and links the animator back to the dialog. show() waits for
 * the first layout pass; the animator then measures, calls startTask and animates its icons.
 * startTask takes the selected folder from FolderCache according to mode and direction, and
 * submits a FileLockManager task to the ThreadPool with this dialog as ProgressListener. Progress
 * updates the summary text, completion stops the animation loop, and the cancel view either
 * cancels the job or closes the activity.
 */
package com.sellelia.filelock.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sellelia.applock.R;
import com.sellelia.common.ui.DensityUtils;
import com.sellelia.common.ui.DialogUtils;
import com.sellelia.filelock.encoding.FolderPathEncoder;
import com.sellelia.filelock.folder.loader.FolderCache;
import com.sellelia.filelock.folder.model.FileItem;
import com.sellelia.filelock.folder.model.FolderInfo;
import com.sellelia.filelock.task.FileLockManager;
import com.sellelia.filelock.listener.ProgressListener;
import com.sellelia.filelock.util.LockAnimator;

import org.obvabex.common.thread.ThreadPool;

import java.io.File;
import java.util.List;

public class FileLockVaultDialog extends Dialog implements View.OnClickListener, ProgressListener, VaultDialogListener {
    private Context context;
    private LockAnimator animator;
    @BindView
    ImageView mImgVaultBox;
    @BindView
    ImageView mImgVaultShadow;
    @BindView
    RelativeLayout relativeDecryptBody;
    @BindView
    ImageView mImgVaultOk;
    @BindView
    TextView mTextSummary;
    @BindView
    TextView mTextCancelCheck;
    @BindView
    RelativeLayout mRelativeRoot;
    @BindView
    RelativeLayout mRelativeDrop;
    /**
     * true moves files into the vault and false takes them out. This also picks the progress
     * label.
     */
    private boolean encrypting;
    /**
     * 1 uses the gallery and photo-vault folders with the Encrypt/Decrypt tasks. 0 uses the video
     * folders with the Move tasks. Any other value makes startTask do nothing.
     */
    private int mode;

    public FileLockVaultDialog(Context context, int mode, boolean encrypting) {
        super(context, R.style.dialog);
        this.context = context;
        this.mode = mode;
        this.encrypting = encrypting;
        setContentView(R.layout.file_lock_vault_dialog);
        // The back key cannot close the dialog, so the cancel view is the only way out.
        setCancelable(false);
        // Must follow setContentView, because the views are found in the content that was just
        // set.
        ButterKnife.bind(this);
        this.animator = new LockAnimator(this.context, mode, encrypting);
        // Runs after binding so the animator gets non-null views.
        this.animator.bind(this.mRelativeDrop, this.mImgVaultBox, this.mImgVaultShadow,
                this.mImgVaultOk, this.mTextCancelCheck, this.mTextSummary);
        // This back-reference is how the animator later calls startTask.
        this.animator.dialog = this;
    }

    @Override
    public void show() {
        super.show();
        // Clearing the selected state makes the first tap on the cancel view cancel the job, not
        // finish the activity.
        this.mTextCancelCheck.setSelected(false);
        ViewTreeObserver observer = this.relativeDecryptBody.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                int i = 0;
                // Removing the listener on its first call stops later layout passes from starting
                // the task or the icon animations a second time.
                relativeDecryptBody.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                LockAnimator lockAnimator = animator;
                int[] location = new int[2];
                lockAnimator.lockImage.getLocationOnScreen(location);
                // Converts a 100 dp slide distance to pixels for the current screen density.
                lockAnimator.slideDistance = DensityUtils.dpToPx(lockAnimator.context, 100.0F);
                // The task starts only after layout, so it cannot report progress before the
                // summary view has been laid out.
                if (lockAnimator.dialog != null) {
                    lockAnimator.dialog.startTask();
                }
                if (lockAnimator.container != null) {
                    lockAnimator.container.setVisibility(View.VISIBLE);
                    for (; i < lockAnimator.iconCount; i++) {
                        lockAnimator.animateIcon(lockAnimator.iconViews[i]);
                    }
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.animator.looping = false;
    }

    @Override
    @OnClick
    public void onClick(View view) {
        if (view.getId() == R.id.m_text_cancel_check) {
            // When selected, the tap closes the host activity. For an encryption job it reports
            // RESULT_OK first. The context must be an Activity here.
            if (this.mTextCancelCheck.isSelected()) {
                if (this.encrypting) {
                    ((Activity) this.context).setResult(Activity.RESULT_OK);
                    ((Activity) this.context).finish();
                } else {
                    ((Activity) this.context).finish();
                }
            } else {
                // When not selected, the tap sets the manager's cancel request and notifies
                // cancelListener if one is set.
                FileLockManager.getInstance(getContext()).cancel();
                if (this.cancelListener != null) {
                    this.cancelListener.onCancel();
                }
            }
            // The dialog is dismissed in both branches, which also stops the animation loop.
            dismiss();
        }
    }

    @Override
    public final void onProgress(int progress, int max) {
        if (this.encrypting) {
            // The label resource is followed by the count, so progress 3 of max 10 gives the label
            // plus "3/10".
            this.mTextSummary.setText(this.context.getResources().getString(R.string.file_lock_encrypting) + progress + "/" + max);
        } else {
            this.mTextSummary.setText(this.context.getResources().getString(R.string.file_lock_decrypting) + progress + "/" + max);
        }
    }

    @Override
    public final void onComplete() {
        // Only stops the animation loop. The dialog stays open until the cancel view is tapped.
        this.animator.looping = false;
    }

    @Override
    public final void startTask() {
        if (this.mode == 1) {
            if (this.encrypting) {
                // FolderCache.selectedGalleryFolder is read without a null check, so it must be
                // set before the dialog is shown.
                List<FileItem> items = FolderCache.getInstance().selectedGalleryFolder.files;

                if (items != null && items.size() > 0) {
                    File file = items.get(0).file;
                    // The first item's parent folder, encoded by FolderPathEncoder, becomes the
                    // vault location for the whole batch.
                    String relative_path = FolderPathEncoder.getEncodedParentPath(file);
                    FileLockManager manager = FileLockManager.getInstance(getContext());
                    // Clears any cancel request left by an earlier job, so the new task is not
                    // stopped at once.
                    manager.cancelled = false;
                    if (items != null && items.size() != 0) {
                        ThreadPool.getInstance().execute(new FileLockManager.EncryptIntoVaultTask(
                                manager,
                                items, this, relative_path));
                    }
                } else {
                    // No task will call onComplete, so the loop is stopped here to keep the
                    // animation from running forever.
                    this.animator.looping = false;
                }
            } else {
                FolderInfo recent = FolderCache.getInstance().selectedPhotoVaultFolder;
                if (recent != null) {
                    List<FileItem> files = recent.files;
                    // Files are restored under the external storage root joined with the folder's
                    // stored path.
                    File target_path = new File(DialogUtils.getExternalStorageDir(), recent.path);
                    FileLockManager manager = FileLockManager.getInstance(getContext());
                    manager.cancelled = false;
                    if (files != null && files.size() != 0) {
                        ThreadPool.getInstance().execute(new FileLockManager.DecryptOutOfVaultTask(
                                manager,
                                files,
                                this,
                                target_path.getAbsolutePath()
                        ));
                    } else {
                        this.animator.looping = false;
                    }
                } else {
                    this.animator.looping = false;
                }

            }
        } else if (this.mode == 0){
            // Same flow as mode 1, but with the video folders and the Move tasks.
            if (this.encrypting) {
                List<FileItem> items = FolderCache.getInstance().selectedSystemVideoFolder.files;

                if (items != null && items.size() > 0) {
                    File file = items.get(0).file;
                    String relative_path = FolderPathEncoder.getEncodedParentPath(file);
                    FileLockManager manager = FileLockManager.getInstance(this.context);
                    manager.cancelled = false;
                    if (items != null && items.size() != 0) {
                        ThreadPool.getInstance().execute(new FileLockManager.MoveIntoVaultTask(
                                manager,
                                items, this, relative_path));
                    }
                } else {
                    this.animator.looping = false;
                }
            } else {
                FolderInfo last = FolderCache.getInstance().selectedVaultVideoFolder;
                if (last != null) {
                    List<FileItem> files = FolderCache.getInstance().selectedVaultVideoFolder.files;
                    File target_path = new File(DialogUtils.getExternalStorageDir(), last.path);
                    FileLockManager manager = FileLockManager.getInstance(this.context);
                    manager.cancelled = false;
                    if (files != null && files.size() != 0) {
                        ThreadPool.getInstance().execute(new FileLockManager.MoveOutOfVaultTask(
                                manager,
                                files, this, target_path.getAbsolutePath()
                        ));
                    } else {
                        this.animator.looping = false;
                    }
                } else {
                    this.animator.looping = false;
                }
            }
        }
    }


    /**
     * Optional. Called only when the cancel view is tapped while not selected, after the manager
     * has been told to cancel.
     */
    public CancelListener cancelListener;

    public interface CancelListener {
        void onCancel();
    }
}
