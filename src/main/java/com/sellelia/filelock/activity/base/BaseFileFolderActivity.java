/*
 * Base activity for media folder lists: it fixes the layout, waits for read access to external
 * storage, and leaves the actual listing to loadFileList in subclasses. initView creates the
 * MediaFolderLoader, registers with the shared StateObservable, and either requests the permission
 * or loads at once; a grant in onRequestPermissionsResult loads, and a denial shows a dialog that
 * offers the app's settings page. Notifications from the observable only set mDataChanged, and
 * onResume reloads while that flag is set, so changes made on other screens appear when the user
 * returns. onDestroy undoes the setup by flagging the loader cancelled, unregistering and
 * dismissing the dialog.
 */
package com.sellelia.filelock.activity.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.sellelia.applock.R;
import com.sellelia.applock.dialog.AppLockDialog;
import com.sellelia.common.activity.base.BaseActivity;
import com.sellelia.common.observer.StateObservable;
import com.sellelia.common.ui.DialogUtils;
import com.sellelia.common.widget.AppLockTitleBar;
import com.sellelia.filelock.folder.loader.MediaFolderLoader;

import org.guru.openapi.EventLogger;

import java.util.Observable;
import java.util.Observer;

public abstract class BaseFileFolderActivity extends BaseActivity implements Observer {
    /**
     * These fields are filled by this class's view binder and set back to null when it unbinds, so
     * they are usable only between the two.
     */
    @BindView public View mIvAddPhoto;
    @BindView public AppLockTitleBar mTitleBar;
    @BindView public ProgressBar mPbLoading;
    @BindView FrameLayout mFlContainer;
    @BindView public TextView mTvNoImage;
    @BindView public View mEmptyView;
    @BindView public View mPhotoLockArrow;
    @BindView public ImageView mFileTypeIcon;
    @BindView public TextView mFileAddTip;

    /**
     * Built in initView; onDestroy only sets its cancelled flag rather than releasing it.
     */
    public MediaFolderLoader mFileLoader;
    /**
     * Set by update when the shared observable notifies and read in onResume to decide on a
     * reload; this class never sets it back to false.
     */
    public boolean mDataChanged;
    /**
     * Created on the first denial and reused on later ones, so its two button listeners are
     * attached only once.
     */
    AppLockDialog mPermissionDialog;

    /**
     * Final so every subclass inflates the same layout, which must contain all the views bound
     * above.
     */
    @Override
    protected final int getLayoutId() {
        return R.layout.file_lock_folder_activity;
    }

    @Override
    protected void onSaveInstanceState(final Bundle savedInstanceState) {
        // the default state saving is skipped
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        // The loader is built before the permission check, so it exists even when loading has to
        // wait for the permission result.
        mFileLoader = new MediaFolderLoader(this);
        // Paired with deleteObserver in onDestroy; without that the singleton observable would
        // keep a reference to the destroyed activity.
        StateObservable.getInstance().addObserver(this);
        // check storage permission
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // onRequestPermissionsResult only reacts to code 1. Both must stay in step or the
                // result is dropped.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            // Permission is already held, so the list loads immediately instead of through the
            // permission callback.
            loadFileList();
        }
    }

    protected abstract void loadFileList();

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen reloads only when a change was reported, otherwise the current
        // list is kept.
        if (mDataChanged) {
            loadFileList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mFileLoader != null) {
            mFileLoader.cancelled = true;
        }
        StateObservable.getInstance().deleteObserver(this);
        DialogUtils.dismissDialogSafely(mPermissionDialog);
    }

    @Override
    public void update(final Observable observable, final Object data) {
        // Observable calls this on whichever thread notified it; only a flag is set here, so no
        // view is touched.
        mDataChanged = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Only the first result is read, matching the single permission requested in initView;
            // an empty array, which Android delivers when the request is interrupted, counts as
            // denied.
            boolean allGranted = grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (allGranted) {
                loadFileList();
                EventLogger.logEvent(1051);
            } else {
                // Built once; later denials reuse this instance and skip the listener setup.
                if (mPermissionDialog == null) {
                    mPermissionDialog = new AppLockDialog(this);
                    mPermissionDialog.showPermissionExplanation();
                    mPermissionDialog.setLeftButton(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // Both buttons call refreshPermissionState before dismissing, so the
                            // subclass sees the permission state as it is when the user chooses.
                            refreshPermissionState();
                            DialogUtils.dismissDialogSafely(mPermissionDialog);
                            EventLogger.logEvent(1052);
                        }
                    });
                    mPermissionDialog.setRightButton(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            refreshPermissionState();
                            Intent i;
                            i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The package: URI points the settings action at this app's own
                            // details page.
                            i.setData(Uri.parse("package:" + getPackageName()));
                            try {
                                startActivity(i);
                            } catch (Exception e) {
                                // ignored when the settings screen cannot be opened
                            }
                            DialogUtils.dismissDialogSafely(mPermissionDialog);
                            EventLogger.logEvent(1053);
                        }
                    });
                }
                EventLogger.logEvent(1050);
                // The dialog is shown on every denial, not only the first, and
                // refreshPermissionState runs again after it is shown.
                DialogUtils.showDialogSafely(mPermissionDialog);
                refreshPermissionState();
            }
        }
    }

    /**
     * Called on each denial and from both dialog buttons; subclasses must tolerate repeated calls.
     */
    protected abstract void refreshPermissionState();
}
