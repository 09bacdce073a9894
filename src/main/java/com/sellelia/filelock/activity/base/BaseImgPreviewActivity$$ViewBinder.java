/*
 * Binds the preview screen's title bar and view pager into a BaseImgPreviewActivity and returns a
 * PreviewBinding that nulls both fields on unbind. No listeners are attached, so unbinding only
 * clears fields; a second unbind throws IllegalStateException.
 */
package com.sellelia.filelock.activity.base;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sellelia.applock.R;
import com.sellelia.common.widget.AppLockTitleBar;

public class BaseImgPreviewActivity$$ViewBinder<T extends BaseImgPreviewActivity> implements ViewBinder {
    @Override
    public final Unbinder bind(final Finder finder, final Object target, Object source) {
        T activity = (T) target;
        PreviewBinding<T> binder = new PreviewBinding<>(activity);
        activity.mTitleBar = Finder.castView(finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'"));
        // The id gallery_viewpager feeds mPreviewViewPager, and castView gives it the ViewPager
        // type.
        activity.mPreviewViewPager = Finder.castView(finder.findRequiredView(source, R.id.gallery_viewpager, "field 'mPreviewViewPager'"));
        return binder;
    }

    protected static final class PreviewBinding<T extends BaseImgPreviewActivity> implements Unbinder {
        private T target;

        protected PreviewBinding(final T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mTitleBar = null;
            target.mPreviewViewPager = null;
            // Dropping the target marks this binding as used, so a second unbind hits the check
            // above.
            target = null;
        }
    }
}
