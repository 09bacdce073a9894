/*
 * Binds LockTipActivity's six views by id, routes clicks on its two buttons to the activity's
 * onClick, and returns an unbinder that clears them once.
 */
package com.sellelia.applock.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sellelia.applock.R;

public class LockTipActivity$$ViewBinder<T extends LockTipActivity> implements ViewBinder {
    /**
     * Takes the target as a plain Object and casts it, so a target that is not a LockTipActivity
     * fails with ClassCastException before any view is looked up.
     */
    @Override public final Unbinder bind(Finder finder, Object target, Object source) {
        final LockTipActivity activity = (LockTipActivity) target;
        // Created first so each clickable view can be stored on it as soon as it is bound.
        TipActivityUnbinder<LockTipActivity> unbinder = new TipActivityUnbinder<>(activity);
        View view = (View) finder.findRequiredView(source, R.id.m_image_app_icon, "field 'mImageAppIcon'");
        activity.mImageAppIcon = Finder.castView(view);
        view = (View) finder.findRequiredView(source, R.id.m_text_tip, "field 'mTextTip'");
        activity.mTextTip = Finder.castView(view);
        view = (View) finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
        activity.btnLeft = Finder.castView(view);
        // Kept here because unbind nulls btnLeft but must still remove this view's listener.
        unbinder.leftButtonView = view;
        // Both buttons get a debouncing listener into the same onClick, which tells them apart by
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public final void doClick(View clickedView) { activity.onClick(clickedView); }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
        activity.btnRight = Finder.castView(view);
        unbinder.rightButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public final void doClick(View clickedView) { activity.onClick(clickedView); }
        });
        view = (View) finder.findRequiredView(source, R.id.m_lock_app_root, "field 'mLockAppRoot'");
        activity.mLockAppRoot = Finder.castView(view);
        view = (View) finder.findRequiredView(source, R.id.m_linear_tip, "field 'mLinearTip'");
        activity.mLinearTip = Finder.castView(view);
        return unbinder;
    }

    protected static final class TipActivityUnbinder<T extends LockTipActivity> implements
            Unbinder {
        View leftButtonView;
        View rightButtonView;

        private T target;

        protected TipActivityUnbinder(T target) { this.target = target; }

        /**
         * Throws on a second call, because the first one leaves target null. Listeners are cleared
         * through the stored views, not through the fields.
         */
        @Override public final void unbind() {
            if (this.target == null) { throw new IllegalStateException("Bindings already " +
                    "cleared."); }
            target.mImageAppIcon = null;
            target.mTextTip = null;
            leftButtonView.setOnClickListener(null);
            target.btnLeft = null;
            rightButtonView.setOnClickListener(null);
            target.btnRight = null;
            target.mLockAppRoot = null;
            target.mLinearTip = null;
            target = null;
        }
    }
}
