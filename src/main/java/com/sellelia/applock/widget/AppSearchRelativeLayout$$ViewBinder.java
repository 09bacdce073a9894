/*
 * Binds the back, search and cancel views of an AppSearchRelativeLayout found in source into its
 * fields, and routes clicks on back and cancel to the layout's onClick. The Unbinder it returns
 * keeps those two clickable views so that unbind can detach their listeners and null the fields.
 * Unbind works once; a second call throws IllegalStateException. Both listener classes only
 * forward the clicked view, and the layout tells them apart by view id.
 */
package com.sellelia.applock.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sellelia.applock.R;

public class AppSearchRelativeLayout$$ViewBinder<T extends AppSearchRelativeLayout> implements ViewBinder {

    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        AppSearchRelativeLayout layout = (AppSearchRelativeLayout) target;
        ViewUnbinder<T> unbinder = new ViewUnbinder(layout);
        // The description string names the field and method that ButterKnife reports in its error
        // when this id is absent from source.
        View backView = (View) finder.findRequiredView(source, R.id.m_image_back, "field 'mImageBack' and method 'onClick'");
        layout.mImageBack = (ImageView) Finder.castView(backView);
        // The view is kept on the unbinder so that unbind can remove its listener later. The edit
        // text is not kept because it gets no listener.
        unbinder.backView = backView;
        backView.setOnClickListener(new BackClickListener(this, layout));
        layout.mEditSearch = (EditText) Finder.castView((View) finder.findRequiredView(source, R.id.m_edit_search, "field 'mEditSearch'"));
        View cancelView = (View) finder.findRequiredView(source, R.id.m_image_cancle, "field 'mImageCancle' and method 'onClick'");
        layout.mImageCancle = (ImageView) Finder.castView(cancelView);
        unbinder.cancelView = cancelView;
        cancelView.setOnClickListener(new CancelClickListener(this, layout));
        return unbinder;
    }

    protected static final class ViewUnbinder<T extends AppSearchRelativeLayout> implements Unbinder {
        View backView;
        View cancelView;
        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target doubles as the "already unbound" flag, because it is nulled as the
            // last step below.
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

    /**
     * Debounced click handler for the back view that calls the layout's onClick, where the id
     * selects closing the search.
     */
    static final class BackClickListener extends DebouncingOnClickListener {
        final AppSearchRelativeLayout$$ViewBinder binder;
        final AppSearchRelativeLayout layout;

        BackClickListener(AppSearchRelativeLayout$$ViewBinder binder, AppSearchRelativeLayout layout) {
            this.binder = binder;
            this.layout = layout;
        }

        @Override
        public final void doClick(View view) {
            this.layout.onClick(view);
        }
    }

    static final class CancelClickListener extends DebouncingOnClickListener {
        final AppSearchRelativeLayout$$ViewBinder binder;
        final AppSearchRelativeLayout layout;

        CancelClickListener(AppSearchRelativeLayout$$ViewBinder binder, AppSearchRelativeLayout layout) {
            this.binder = binder;
            this.layout = layout;
        }

        @Override
        public final void doClick(View view) {
            this.layout.onClick(view);
        }
    }
}
