package com.sellelia.applock.anim;

/**
 * A link of an AnimatorChain: its step and the links before and after it.
 */
public class AnimatorNode {
    final AnimatorNode previous;
    AnimatorNode next;
    final AnimatorHolder holder;

    public AnimatorNode(AnimatorNode previous, AnimatorHolder holder) {
        this.previous = previous;
        this.holder = holder;
        // Links forward too, so the chain can be played from its first node onward.
        if (previous != null) {
            previous.next = this;
        }
    }
}
