package com.sellelia.applock.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sellelia.applock.R;

/**
 * Binds the three views by id. findRequiredView throws, naming the field in its message, if an id
 * is missing from the inflated layout.
 */
public class AppSearchRelativeLayout$$ViewBinder<T extends AppSearchRelativeLayout> implements ViewBinder {

    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        AppSearchRelativeLayout layout = (AppSearchRelativeLayout) target;
        ViewUnbinder<T> unbinder = new ViewUnbinder(layout);
        View backView = (View) finder.findRequiredView(source, R.id.m_image_back, "field 'mImageBack' and method 'onClick'");
        layout.mImageBack = (ImageView) Finder.a(backView);
        // Keeps the clickable views so unbind can detach their listeners after the target's fields
        // are cleared.
        unbinder.backView = backView;
        backView.setOnClickListener(new AppSearchRelativeLayout$$ViewBinder$1(this, layout));
        // The edit field has no click handler, so the unbinder does not keep it.
        layout.mEditSearch = (EditText) Finder.a((View) finder.findRequiredView(source, R.id.m_edit_search, "field 'mEditSearch'"));
        View cancelView = (View) finder.findRequiredView(source, R.id.m_image_cancle, "field 'mImageCancle' and method 'onClick'");
        layout.mImageCancle = (ImageView) Finder.a(cancelView);
        unbinder.cancelView = cancelView;
        cancelView.setOnClickListener(new AppSearchRelativeLayout$$ViewBinder$2(this, layout));
        return unbinder;
    }

    /**
     * Undoes bind exactly once and clears the target's view fields so the views can be released.
     */
    protected static final class ViewUnbinder<T extends AppSearchRelativeLayout> implements Unbinder {
        View backView;
        View cancelView;
        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws, because target is nulled at the end of the first one.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                AppSearchRelativeLayout target = this.target;
                backView.setOnClickListener(null);
                target.mImageBack = null;
                target.mEditSearch = null;
                cancelView.setOnClickListener(null);
                target.mImageCancle = null;
                this.target = null;
            }
        }
    }
}
