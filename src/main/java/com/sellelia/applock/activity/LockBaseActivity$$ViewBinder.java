/*
 * Binds LockBaseActivity's twelve lock-screen views to its fields by resource id and returns an
 * unbinder that undoes the binding. bind looks up each view through the Finder, casts it to the
 * field's type, and sends clicks on the forgot-password view to the activity's onClick. That view
 * is also kept on the unbinder so its listener can still be removed after the field is nulled. The
 * unbinder holds the target until unbind, which may run only once.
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
import com.sellelia.applock.widget.CountDownRelative;
import com.sellelia.applock.widget.RoundProgressBar;
import com.swir.fingerprint.view.FingerPrintView;

public class LockBaseActivity$$ViewBinder<T extends LockBaseActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        // Being protected, this can be overridden by a subclass binder to return an
        // ActivityUnbinder subclass that also releases its own fields.
        ActivityUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each description string names the field, and for the click view also the method, so a
        // failed lookup can say what was being bound.
        target.mFpView = Finder.castView((View) finder.findRequiredView(source, R.id.swirl, "field 'mFpView'"));
        view = (View) finder.findRequiredView(source, R.id.image_forgot_pass, "field 'mForgotPasswordMenu' and "
                + "method 'onClick'");
        target.mForgotPasswordMenu = view;
        // Stored on the unbinder because releaseFields nulls target.mForgotPasswordMenu and still
        // has to clear this view's listener.
        unbinder.forgotPasswordView = view;
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public final void doClick(View clickedView) { target.onClick(clickedView); }
        });
        target.mTextAppName = Finder.castView((View) finder.findRequiredView(source, R.id.m_text_app_name, "field "
                + "'mTextAppName'"));
        target.mTextTime = Finder.castView((View) finder.findRequiredView(source, R.id.m_text_time, "field 'mTextTime'"));
        target.mImageAppIcon = Finder.castView((View) finder.findRequiredView(source, R.id.m_image_app_icon, "field "
                + "'mImageAppIcon'"));
        target.mRoundProgress = Finder.castView((View) finder.findRequiredView(source, R.id.m_round_progress, "field "
                + "'mRoundProgress'"));
        target.mRelativeTouch = Finder.castView((View) finder.findRequiredView(source, R.id.m_relative_touch, "field "
                + "'mRelativeTouch'"));
        target.mRelativeIcon = Finder.castView((View) finder.findRequiredView(source, R.id.m_relative_icon, "field "
                + "'mRelativeIcon'"));
        target.mLlFingerprint = Finder.castView((View) finder.findRequiredView(source, R.id.ll_fingerprint, "field "
                + "'mLlFingerprint'"));
        // Only this view is assigned without Finder.castView, as it is held as a plain View.
        target.mCardAdContent = (View) finder.findRequiredView(source, R.id.ad_content_layout, "field "
                + "'mCardAdContent'");
        target.mImageTitleIcon = Finder.castView((View) finder.findRequiredView(source, R.id.title_image_icon, "field "
                + "'mImageTitleIcon'"));
        target.mTextTitle = Finder.castView((View) finder.findRequiredView(source, R.id.title_text_appname, "field "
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

        @Override public final void unbind() {
            // A second unbind fails here, since the first one leaves target null.
            if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
            // releaseFields must run before target is cleared because it writes through the
            // target.
            releaseFields(target);
            target = null;
        }

        /**
         * Nulls each of the twelve fields bind set and removes the click listener; an override
         * that skips this method leaves the forgot-password listener attached.
         */
        protected void releaseFields(T target) {
            target.mFpView = null;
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
