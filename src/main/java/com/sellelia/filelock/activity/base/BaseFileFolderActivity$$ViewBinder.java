/*
 * Binds the folder screen's nine views into a BaseFileFolderActivity and hands back an Unbinder
 * that clears them again. bind first creates the FolderBinding for the same target, then looks up
 * each view by resource id through the Finder and writes it straight into the activity's fields,
 * casting where the field type is narrower than View. FolderBinding.unbind works once: it nulls
 * every field through clearViews, then drops its target so a second call throws.
 */
package com.sellelia.filelock.activity.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sellelia.applock.R;
import com.sellelia.common.widget.AppLockTitleBar;

public class BaseFileFolderActivity$$ViewBinder<T extends BaseFileFolderActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // createBinding is public and overridable, so a subclass binder can return a FolderBinding
        // subclass that clears extra fields of its own.
        Unbinder binder = createBinding(target);
        // findRequiredView fails when the id is absent from the inflated layout, and the quoted
        // description names the field in that failure.
        target.mIvAddPhoto = finder.findRequiredView(source, R.id.iv_add_photo, "field 'mIvAddPhoto'");
        // castView returns the found view typed as the receiving field, here AppLockTitleBar, so a
        // layout that uses a different view class fails at this assignment.
        target.mTitleBar = Finder.castView(finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'"));
        target.mPbLoading = Finder.castView(finder.findRequiredView(source, R.id.pb_loading, "field 'mPbLoading'"));
        target.mFlContainer = Finder.castView(finder.findRequiredView(source, R.id.fl_container, "field 'mFlContainer'"));
        // The id m_file_message feeds the field mTvNoImage; the names differ, so search by id when
        // changing the layout.
        target.mTvNoImage = Finder.castView(finder.findRequiredView(source, R.id.m_file_message, "field 'mTvNoImage'"));
        target.mEmptyView = finder.findRequiredView(source, R.id.empty, "field 'mEmptyView'");
        target.mPhotoLockArrow = finder.findRequiredView(source, R.id.photo_lock_arrow, "field 'mPhotoLockArrow'");
        target.mFileTypeIcon = Finder.castView(finder.findRequiredView(source, R.id.m_file_type_icon, "field 'mFileTypeIcon'"));
        target.mFileAddTip = Finder.castView(finder.findRequiredView(source, R.id.m_file_add_tip, "field 'mFileAddTip'"));
        return binder;
    }

    public FolderBinding<T> createBinding(final T target) {
        return new FolderBinding<>(target);
    }

    public static class FolderBinding<T extends BaseFileFolderActivity> implements Unbinder {
        private T target;

        public FolderBinding(final T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is null only after an earlier unbind, so this turns a repeated unbind into an
            // explicit error.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearViews(target);
            target = null;
        }

        /**
         * clearViews nulls exactly the nine fields set in bind; a field added to bind needs a
         * matching line here or the activity keeps that view after unbind.
         */
        public void clearViews(final T target) {
            target.mIvAddPhoto = null;
            target.mTitleBar = null;
            target.mPbLoading = null;
            target.mFlContainer = null;
            target.mTvNoImage = null;
            target.mEmptyView = null;
            target.mPhotoLockArrow = null;
            target.mFileTypeIcon = null;
            target.mFileAddTip = null;
        }
    }
}
