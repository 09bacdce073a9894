package com.sellelia.applock.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

/**
 * One step of an AnimatorChain: the animator set to play and the views it moves. The views are
 * made visible when the step starts, since callers hide them until their step comes.
 */
public class AnimatorHolder {
    /**
     * These views are made visible when the step starts. transform and fade set only view;
     * secondView and thirdView are left to callers.
     */
    public View view;
    public View secondView;
    public View thirdView;
    public AnimatorSet animatorSet;

    /**
     * Scales the view from one factor to another while moving it vertically; an entering move
     * decelerates into place, a leaving one accelerates away.
     */
    public AnimatorHolder transform(View target, boolean enter, float fromScale, float toScale,
                                    float fromY, float toY) {
        view = target;
        // A new set on each call, so the holder plays only the last transform or fade asked of it.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, View.SCALE_X, fromScale, toScale),
                ObjectAnimator.ofFloat(target, View.SCALE_Y, fromScale, toScale),
                ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, fromY, toY));
        animatorSet.setInterpolator(enter ? new DecelerateInterpolator() : new AccelerateInterpolator());
        // A transform lasts 400 ms and a fade 300 ms, so a chain of one of each takes 700 ms.
        animatorSet.setDuration(400L);
        return this;
    }

    /** Fades the view's alpha from one value to another. */
    public AnimatorHolder fade(View target, float fromAlpha, float toAlpha) {
        view = target;
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(target, View.ALPHA, fromAlpha, toAlpha));
        animatorSet.setDuration(300L);
        return this;
    }

    /**
     * Runs before the animator starts, so a hidden view is visible from the first frame. Null
     * views are skipped.
     */
    void showViews() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        if (secondView != null) {
            secondView.setVisibility(View.VISIBLE);
        }
        if (thirdView != null) {
            thirdView.setVisibility(View.VISIBLE);
        }
    }
}
