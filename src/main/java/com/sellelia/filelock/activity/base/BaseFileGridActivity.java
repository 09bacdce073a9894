/*
 * Base activity for a grid of locked files with a selection mode and a bottom operate button.
 * Clicks arrive in onClick: the image select toggles select-all, the text select switches
 * selection mode, and the operate button goes to the subclass through onOperateClick. The grid is
 * driven through mFileController, whose getSelectionState array is read as [0] deciding the
 * select-all state and [1] deciding whether the operate bar hides; the controller is used without
 * null checks, so it must be set before any click, change or notification. onChanged re-syncs the
 * title bar's select icon and the bar, and StateObservable notifications are passed on to the
 * controller.
 */
package com.sellelia.filelock.activity.base;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sellelia.applock.R;
import com.sellelia.common.activity.base.BaseActivity;
import com.sellelia.common.observer.StateObservable;
import com.sellelia.common.ui.DialogUtils;
import com.sellelia.common.widget.FileLockTitleBar;
import com.sellelia.filelock.dialog.FileLockVaultDialog;
import com.sellelia.filelock.fragment.BaseFileGridFragment;
import com.sellelia.filelock.listener.ChangeListener;

import java.util.Observable;
import java.util.Observer;

public abstract class BaseFileGridActivity extends BaseActivity implements ChangeListener, Observer {
    @BindView public FileLockTitleBar mTitleBar;
    @BindView View mOperateBtn;
    @BindView public ImageView mFloatingActionIcon;
    @BindView public View mEmptyView;
    @BindView public ImageView mFileTypeIcon;
    @BindView public TextView mTvNoImage;

    /**
     * This class never assigns it; it is only dismissed in onDestroy.
     */
    public FileLockVaultDialog mVaultDialog;
    /**
     * Never assigned in this class, yet onClick, updateSelectState and update dereference it.
     */
    public BaseFileGridFragment mFileController;
    @Override
    protected final int getLayoutId() {
        return R.layout.file_lock_grid_activity;
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        // Paired with deleteObserver in onDestroy so the shared observable drops this activity.
        StateObservable.getInstance().addObserver(this);
    }

    @OnClick
    public void onClick(final View v) {
        if (v.getId() == R.id.file_bar_img_select) {
            boolean[] selectionState = mFileController.getSelectionState();
            // With [0] true the tap hides the bar, clears the selection and unselects the icon;
            // otherwise it shows the bar, selects everything and selects the icon.
            if (selectionState[0]) {
                hideOperateBar();
                mFileController.clearSelection(false);
                mTitleBar.setSelectImageSelected(false);
            } else {
                showOperateBar();
                mFileController.selectAll();
                mTitleBar.setSelectImageSelected(true);
            }
        } else if (v.getId() == R.id.file_bar_text_select) {
            FileLockTitleBar titleBar = mTitleBar;
            // Example: with the text unselected, a tap sets the label to al_select, marks it
            // selected and passes true to setNormalMode; the next tap shows al_cancel and passes
            // false.
            boolean selected = titleBar.selectText.isSelected();
            titleBar.selectText.setText(!selected ? R.string.al_select : R.string.al_cancel);
            titleBar.selectText.setSelected(!selected);
            // true leaves selection mode, which clears the selection and hides the bar.
            boolean normal = !selected;
            if (normal) {
                hideOperateBar();
                mFileController.clearSelection(false);
            }
            mFileController.setNormalMode(normal);
        } else if (v.getId() == R.id.operate_btn) {
            onOperateClick();
        }
    }

    protected abstract void onOperateClick();

    /**
     * The return value comes only from [0], while [1] alone decides the bar's visibility.
     */
    public final boolean updateSelectState() {
        boolean isAllSelected;
        boolean[] selectionState = mFileController.getSelectionState();
        if (selectionState[0]) {
            isAllSelected = true;
        } else {
            isAllSelected = false;
        }
        if (selectionState[1]) {
            hideOperateBar();
        } else {
            showOperateBar();
        }
        return isAllSelected;
    }

    @Override
    public final void onChanged() {
        // The title icon follows the same [0] flag that the image select tap uses.
        boolean isAllSelectedInPage = updateSelectState();
        mTitleBar.setSelectImageSelected(isAllSelectedInPage);
    }

    private void showOperateBar() {
        // isShown also returns false while any parent is hidden; the check keeps the animation
        // from replaying when the bar is already shown.
        if (!mOperateBtn.isShown()) {
            mOperateBtn.setVisibility(View.VISIBLE);
            Animation scaleAnim = AnimationUtils.loadAnimation(this,
                    R.anim.window_translate_in_from_bottom);
            // setAnimation followed by start runs the slide at once on the newly visible button.
            mOperateBtn.setAnimation(scaleAnim);
            scaleAnim.start();
        }
    }

    public final void hideOperateBar() {
        // Hiding happens only when the bar is on screen, so repeated calls play the exit slide at
        // most once.
        if (mOperateBtn.isShown()) {
            mOperateBtn.setVisibility(View.GONE);
            Animation scaleAnim = AnimationUtils.loadAnimation(this,
                    R.anim.window_translate_out_from_bottom);
            mOperateBtn.setAnimation(scaleAnim);
            scaleAnim.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogUtils.dismissDialogSafely(mVaultDialog);
        StateObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void update(final Observable observable, final Object data) {
        // Unlike the folder activity, this reacts immediately, on the thread that called
        // notifyObservers.
        mFileController.notifyDataChanged();
    }
}
