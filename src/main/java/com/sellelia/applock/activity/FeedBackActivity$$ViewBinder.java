/*
 * Connects FeedBackActivity's views to its fields after its layout is inflated, and undoes that on
 * unbind. bind looks up each required view in the given source and casts it onto the activity
 * field. It sends clicks on the feedback image to the activity's onClick through a debouncing
 * listener. It returns an unbinder that holds that clicked view, so the listener can be removed
 * later.
 */
package com.sellelia.applock.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sellelia.applock.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, final Object obj, Object obj2) {
        final FeedBackActivity activity = (FeedBackActivity) obj;
        FeedBackUnbinder unbinder = new FeedBackUnbinder(activity);
        // findRequiredView throws when the id is not in the layout, and its message uses this
        // description to name the field and the method.
        View view = (View) finder.findRequiredView(obj2, R.id.m_image_feedback, "field 'mImageFeedback' and method 'onClick'");
        activity.mImageFeedback = (ImageView) Finder.castView(view);
        // The view is kept on the unbinder because unbind nulls the activity field but still has
        // to detach the listener from this same view.
        unbinder.mImageFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                activity.onClick();
            }
        });
        activity.mEditIssue = (EditText) Finder.castView((View) finder.findRequiredView(
                obj2, R.id.m_edit_issue, "field 'mEditIssue'"));
        return unbinder;
    }

    protected static final class FeedBackUnbinder<T extends FeedBackActivity> implements Unbinder {
        private T mTarget;
        View mImageFeedbackView;

        protected FeedBackUnbinder(T target) {
            this.mTarget = target;
        }

        @Override
        public final void unbind() {
            T target = this.mTarget;
            // unbind may run only once: the first call nulls mTarget, so a second call throws.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.mImageFeedbackView.setOnClickListener(null);
            target.mImageFeedback = null;
            target.mEditIssue = null;
            this.mTarget = null;
        }
    }

}
