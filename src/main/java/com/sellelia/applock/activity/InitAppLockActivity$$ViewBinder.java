/*
 * Binds InitAppLockActivity's mode-switch text and its three layout containers to the activity's
 * fields, and supplies an unbinder that clears them. Clicks on the switch text go through a
 * debouncing listener to the activity's onClick(View), which switches on the clicked view's id.
 * The unbinder also holds the switch view, so its listener can be removed after the activity
 * fields are nulled.
 */
package com.sellelia.applock.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sellelia.applock.R;

public class InitAppLockActivity$$ViewBinder<T extends InitAppLockActivity> implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, final Object obj, Object obj2) {
        final InitAppLockActivity activity = (InitAppLockActivity) obj;
        InitAppLockUnbinder unbinder = new InitAppLockUnbinder(activity);
        View view = (View) finder.findRequiredView(obj2, R.id.m_text_change, "field 'mTextChange' and method 'onClick'");
        activity.mTextChange = (TextView) Finder.castView(view);
        unbinder.mTextChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });
        // The pattern and PIN containers are where the activity adds its two fragments, so the
        // layout must hold these ids or bind throws.
        activity.mRelativeRoot = (RelativeLayout) Finder.castView((View) finder.findRequiredView(obj2, R.id.m_relative_root, "field 'mRelativeRoot'"));
        activity.mRelativeContainPattern = (RelativeLayout) Finder.castView((View) finder.findRequiredView(obj2, R.id.m_relative_contain_pattern, "field 'mRelativeContainPattern'"));
        activity.mRelativeContainPin = (RelativeLayout) Finder.castView((View) finder.findRequiredView(obj2, R.id.m_relative_contain_pin, "field 'mRelativeContainPin'"));
        return unbinder;
    }

    protected static final class InitAppLockUnbinder<T extends InitAppLockActivity> implements Unbinder {
        private T mTarget;
        View mTextChangeView;

        protected InitAppLockUnbinder(T target) {
            this.mTarget = target;
        }

        @Override
        public final void unbind() {
            T target = this.mTarget;
            // Throws on a second call, because the first call nulled mTarget.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.mRelativeRoot = null;
            this.mTextChangeView.setOnClickListener(null);
            target.mTextChange = null;
            target.mRelativeContainPattern = null;
            target.mRelativeContainPin = null;
            this.mTarget = null;
        }
    }

}
