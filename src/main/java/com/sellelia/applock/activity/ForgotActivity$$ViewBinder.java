/*
 * Binds ForgotActivity's question, answer, error and title bar views, plus three clickable text
 * views, to its fields, and returns an unbinder that reverses this. All three clickable views
 * (change question, confirm, Google login) go to the single onClick(View), which tells them apart
 * by view id, so the clicked view must be passed through. Each clickable view is also stored on
 * the unbinder, because unbind nulls the activity's fields but still has to detach each listener.
 */
package com.sellelia.applock.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sellelia.applock.R;
import com.sellelia.common.widget.AppLockTitleBar;

public class ForgotActivity$$ViewBinder<T extends ForgotActivity> implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, final Object obj, Object obj2) {
        final ForgotActivity activity = (ForgotActivity) obj;
        ForgotUnbinder unbinder = new ForgotUnbinder(activity);
        // Every lookup is required: if the layout lacks any of these ids, bind throws and the
        // message names the field.
        activity.mTextQuestion = (TextView) Finder.castView((View) finder.findRequiredView(obj2, R.id.m_forgot_question, "field 'mTextQuestion'"));
        activity.mEditAnswer = (EditText) Finder.castView((View) finder.findRequiredView(obj2, R.id.m_edit_answer, "field 'mEditAnswer'"));
        activity.mTextNull = (TextView) Finder.castView((View) finder.findRequiredView(obj2, R.id.m_text_null, "field 'mTextNull'"));
        View view = (View) finder.findRequiredView(obj2, R.id.m_change_question, "field 'mChangeQuestion' and method 'onClick'");
        activity.mChangeQuestion = (TextView) Finder.castView(view);
        unbinder.mChangeQuestionView = view;
        // DebouncingOnClickListener drops a quick repeat tap, so one double tap does not reach
        // onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });
        // The local view variable is reused for each clickable view, so its value is saved on the
        // unbinder before it is replaced.
        view = (View) finder.findRequiredView(obj2, R.id.m_bt_sure, "field 'mBtSure' and method 'onClick'");
        activity.mBtSure = (TextView) Finder.castView(view);
        unbinder.mBtSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });
        view = (View) finder.findRequiredView(obj2, R.id.m_by_google, "field 'mByGoogle' and method 'onClick'");
        activity.mByGoogle = (TextView) Finder.castView(view);
        unbinder.mByGoogleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });
        activity.mTitleBar = (AppLockTitleBar) Finder.castView((View) finder.findRequiredView(obj2, R.id.title_bar, "field 'mTitleBar'"));
        return unbinder;
    }

    protected static final class ForgotUnbinder<T extends ForgotActivity> implements Unbinder {
        private T mTarget;
        View mChangeQuestionView;
        View mBtSureView;
        View mByGoogleView;

        protected ForgotUnbinder(T target) {
            this.mTarget = target;
        }

        @Override
        public final void unbind() {
            T target = this.mTarget;
            // The first call nulls mTarget, so a second unbind throws instead of touching views
            // that were already cleared.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.mTextQuestion = null;
            target.mEditAnswer = null;
            target.mTextNull = null;
            // Listeners are removed through the views kept on the unbinder, not through the
            // activity fields that this method is nulling.
            this.mChangeQuestionView.setOnClickListener(null);
            target.mChangeQuestion = null;
            this.mBtSureView.setOnClickListener(null);
            target.mBtSure = null;
            this.mByGoogleView.setOnClickListener(null);
            target.mByGoogle = null;
            target.mTitleBar = null;
            this.mTarget = null;
        }
    }

}
