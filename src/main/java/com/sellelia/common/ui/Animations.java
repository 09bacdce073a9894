/*
 * View animation helpers built on property animators: a shake, a circular reveal or hide with a
 * pre-Lollipop fallback, paired vertical slides, fades, and a slide swap of two views. Each call
 * builds and starts its own animator. End listeners change visibility only after a hide finishes,
 * so views stay visible during the exit motion.
 */
package com.sellelia.common.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.LinearInterpolator;

public final class Animations
{
  public static void shake(View toShake)
  {
    AnimatorSet shakeAnimatorSet = new AnimatorSet();
    // Keyframes swing 20 px each way, decay through 10, 5 and 3, and rest at 0, spread linearly
    // over 600 ms.
    ObjectAnimator shake = ObjectAnimator.ofFloat(toShake, View.TRANSLATION_X, new float[] { 0, 20, -20, 20, -20, 10, -10, 5, -5, 3, -3, 0 });
    shakeAnimatorSet.setInterpolator(new LinearInterpolator());
    shakeAnimatorSet.play(shake);
    shakeAnimatorSet.setDuration(600L);
    shakeAnimatorSet.start();
  }

  public static void circularReveal(final View target, View container, View button, boolean show)
  {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
    {
      // The center sits one and a half button widths left of the container's right edge, at half
      // height; e.g. a 1080 px container with a 144 px button gives cx = 1080 - 216 = 864.
      int cx = container.getWidth() - button.getWidth() * 3 / 2;
      int cy = container.getHeight() / 2;
      // The hide starts from the smaller container side, while the show grows to twice the
      // container width.
      int radius = Math.min(container.getWidth(), container.getHeight());
      if (show)
      {
        target.setVisibility(View.VISIBLE);
        Animator anim = ViewAnimationUtils.createCircularReveal(target, cx, cy, 0.0F, container.getWidth() * 2);
        anim.setDuration(400L);
        anim.start();
      }
      else
      {
        // Shrinks to a 10 px radius rather than 0, then the end listener sets INVISIBLE, which
        // keeps the target's layout space.
        Animator anim = ViewAnimationUtils.createCircularReveal(target, cx, cy, radius, 10.0F);
        anim.setDuration(200L);
        anim.start();
        anim.addListener(new AnimatorListenerAdapter()
        {
          public final void onAnimationEnd(Animator animation)
          {
            super.onAnimationEnd(animation);
            target.setVisibility(View.INVISIBLE);
          }
        });
      }
    }
    else if (show)
    {
      // Before Lollipop the visibility switches with no animation, and hiding uses GONE rather
      // than the INVISIBLE of the animated path.
      target.setVisibility(View.VISIBLE);
    }
    else
    {
      target.setVisibility(View.GONE);
    }
  }

  /**
   * Slides top in from 100 px above and bottom from 100 px below over 400 ms, or out by the same
   * distances; showing makes both visible first, and hiding sets GONE only after the motion ends.
   */
  public static void slideVerticalPair(final View top, final View bottom, final boolean show)
  {
    AnimatorSet animSet = new AnimatorSet();
    ObjectAnimator topSlideAnim, bottomSlideAnim;
    if (show)
    {
      top.setVisibility(View.VISIBLE);
      bottom.setVisibility(View.VISIBLE);
      topSlideAnim = ObjectAnimator.ofFloat(top, View.TRANSLATION_Y,
          new float[] { -100.0F, 0.0F });
      bottomSlideAnim = ObjectAnimator.ofFloat(bottom, View.TRANSLATION_Y,
          new float[] { 100.0F, 0.0F });
    }
    else
    {
      topSlideAnim = ObjectAnimator.ofFloat(top, View.TRANSLATION_Y,
          new float[] { 0.0F, -100.0F });
      bottomSlideAnim = ObjectAnimator.ofFloat(bottom, View.TRANSLATION_Y,
          new float[] { 0.0F, 100.0F });
    }
    animSet.playTogether(new Animator[] { topSlideAnim, bottomSlideAnim });
    animSet.setDuration(400L);
    animSet.addListener(new AnimatorListenerAdapter()
    {
      public final void onAnimationEnd(Animator animation)
      {
        super.onAnimationEnd(animation);
        if (!show)
        {
          top.setVisibility(View.GONE);
          bottom.setVisibility(View.GONE);
        }
      }
    });
    animSet.start();
  }

  /**
   * Fades alpha over 400 ms. The alpha left at 0 after a hide does no harm, because the next show
   * starts from 0 and sets visibility before fading.
   */
  public static void fadeAnimate(View view, boolean show)
  {
    AnimatorSet mIconAnimSet = new AnimatorSet();
    ObjectAnimator animator;
    if (show)
    {
      view.setVisibility(View.VISIBLE);
      animator = ObjectAnimator.ofFloat(view, View.ALPHA, new float[] { 0.0F, 1.0F });
    }
    else
    {
      animator = ObjectAnimator.ofFloat(view, View.ALPHA, new float[] { 1.0F, 0.0F });
    }
    mIconAnimSet.playTogether(new Animator[] { animator });
    mIconAnimSet.setDuration(400L);
    mIconAnimSet.addListener(new AnimatorListenerAdapter()
    {
      public final void onAnimationEnd(Animator animation)
      {
        super.onAnimationEnd(animation);
        if (!show)
        {
          view.setVisibility(View.GONE);
        }
      }
    });
    mIconAnimSet.start();
  }

  /**
   * Moves hide right by v's width over 200 ms, then makes v visible and slides it in from the left
   * over 300 ms; hide is never made invisible and keeps its translation.
   */
  public static void slideSwap(View v, View hide)
  {
    final View inView = v;
    View outView = hide;

    // The distance comes from v's width, so v must already be laid out; a width of 0 moves
    // nothing.
    int dx = inView.getWidth();
    AnimatorSet setOut = new AnimatorSet();
    setOut.playTogether(
        ObjectAnimator.ofFloat(outView, View.TRANSLATION_X, new float[] { 0, dx })
    );
    final AnimatorSet setIn = new AnimatorSet();
    setIn.playTogether(
        ObjectAnimator.ofFloat(inView, View.TRANSLATION_X, new float[] { -dx, 0 })
    );

    setOut.setDuration(200);
    setIn.setDuration(300);
    // Chaining through this end listener makes the two motions run one after the other, 500 ms in
    // total.
    setOut.addListener(new AnimatorListenerAdapter()
    {
      public final void onAnimationEnd(Animator animation)
      {
        super.onAnimationEnd(animation);
        inView.setVisibility(View.VISIBLE);
        setIn.start();
      }
    });
    setOut.start();
  }
}
