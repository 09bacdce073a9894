package com.sellelia.applock.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;
import butterknife.a.c;

import com.sellelia.applock.R;
import com.sellelia.applock.widget.CountDownRelative;
import com.sellelia.applock.widget.RoundProgressBar;
import com.swir.fingerprint.view.FingerPrintView;

/**
 * Binds the lock screen's views by id and sends clicks on the forgot-password icon to onClick.
 */
public class LockBaseActivity$$ViewBinder<T extends LockBaseActivity> implements c<T> {
    @Override public Unbinder a(b_2 finder, final T target, Object source) {
        ActivityUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description strings appear in the error when a view id cannot be found.
        target.mFpView = b_2.a((View) finder.a(source, R.id.swirl, "field 'mFpView'"));
        view = (View) finder.a(source, R.id.image_forgot_pass, "field 'mForgotPasswordMenu' and "
                + "method 'onClick'");
        target.mForgotPasswordMenu = view;
        // The clicked view is also kept by the unbinder so its listener can be removed after the
        // activity field is cleared.
        unbinder.forgotPasswordView = view;
        view.setOnClickListener(new a_2() {
            @Override public final void a(View clickedView) { target.onClick(clickedView); }
        });
        target.mTextAppName = b_2.a((View) finder.a(source, R.id.m_text_app_name, "field "
                + "'mTextAppName'"));
        target.mTextTime = b_2.a((View) finder.a(source, R.id.m_text_time, "field 'mTextTime'"));
        target.mImageAppIcon = b_2.a((View) finder.a(source, R.id.m_image_app_icon, "field "
                + "'mImageAppIcon'"));
        target.mRoundProgress = b_2.a((View) finder.a(source, R.id.m_round_progress, "field "
                + "'mRoundProgress'"));
        target.mRelativeTouch = b_2.a((View) finder.a(source, R.id.m_relative_touch, "field "
                + "'mRelativeTouch'"));
        target.mRelativeIcon = b_2.a((View) finder.a(source, R.id.m_relative_icon, "field "
                + "'mRelativeIcon'"));
        target.mLlFingerprint = b_2.a((View) finder.a(source, R.id.ll_fingerprint, "field "
                + "'mLlFingerprint'"));
        // Only this view is assigned without b_2.a, as it is held as a plain View.
        target.mCardAdContent = (View) finder.a(source, R.id.ad_content_layout, "field "
                + "'mCardAdContent'");
        target.mImageTitleIcon = b_2.a((View) finder.a(source, R.id.title_image_icon, "field "
                + "'mImageTitleIcon'"));
        target.mTextTitle = b_2.a((View) finder.a(source, R.id.title_text_appname, "field "
                + "'mTextTitle'"));
        return unbinder;
    }

    protected ActivityUnbinder<T> createUnbinder(T target) {
        return new ActivityUnbinder<>(target);
    }

    protected static class ActivityUnbinder<T extends LockBaseActivity> implements Unbinder {
        View forgotPasswordView;

        private T target;

        protected ActivityUnbinder(T target) { this.target = target; }

        /**
         * Clears bindings once; a second call throws IllegalStateException.
         */
        @Override public final void a() {
            if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
            releaseFields(target);
            target = null;
        }

        protected void releaseFields(T target) {
            target.mFpView = null;
            // The listener is removed before the field is nulled, so the view no longer holds the
            // activity.
            forgotPasswordView.setOnClickListener(null);
            target.mForgotPasswordMenu = null;
            target.mTextAppName = null;
            target.mTextTime = null;
            target.mImageAppIcon = null;
            target.mRoundProgress = null;
            target.mRelativeTouch = null;
            target.mRelativeIcon = null;
            target.mLlFingerprint = null;
            target.mCardAdContent = null;
            target.mImageTitleIcon = null;
            target.mTextTitle = null;
        }
    }
}
