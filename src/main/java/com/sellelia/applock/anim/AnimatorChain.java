/*
 * Plays animation steps one after another, kept as a doubly linked list of AnimatorNode links.
 * from wraps the first link, then appends a link after the current tail, and start walks the
 * previous links back to the head before playing. play shows a step's views, starts its set and
 * moves on to the next link when that set ends.
 */
package com.sellelia.applock.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Plays AnimatorHolder steps one after another: each step starts when the one before it ends.
 * Usage: {@code AnimatorChain.from(new AnimatorNode(null, first)).then(second).start()}.
 */
public class AnimatorChain {
    /**
     * Tail of the list; the head is found only by walking back from here.
     */
    private AnimatorNode last;

    private AnimatorChain(AnimatorNode node) {
        last = node;
    }

    public static AnimatorChain from(AnimatorNode node) {
        return new AnimatorChain(node);
    }

    public AnimatorChain then(AnimatorHolder holder) {
        last = new AnimatorNode(last, holder);
        return this;
    }

    public void start() {
        AnimatorNode first = last;
        while (first.previous != null) {
            first = first.previous;
        }
        play(first);
    }

    private static void play(final AnimatorNode node) {
        if (node == null) {
            return;
        }
        node.holder.showViews();
        // A step without an animator set only shows its views and hands on at once.
        if (node.holder.animatorSet == null) {
            play(node.next);
            return;
        }
        node.holder.animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Dropping the listener first keeps a later restart of the same set from replaying
                // the rest of the chain.
                animation.removeListener(this);
                play(node.next);
            }
        });
        node.holder.animatorSet.start();
    }
}
