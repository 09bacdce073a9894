/*
 * Drives the file lock and unlock animation: bind places the animated file icons in a container,
 * and animateIcon plays a 1.2-second slide, scale and fade of an icon together with a fade of a
 * second image, repeating while looping is true. A shared counter of running icon animations tells
 * when the last one has ended. Then, if dialog is set, the lock image fades out, swaps to the
 * encrypt or decrypt picture and fades back in. The open image then spins in, and the status and
 * message texts switch to the finished wording, with a circular reveal where the platform supports
 * it.
 */
package com.sellelia.filelock.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellelia.applock.R;
import com.sellelia.filelock.dialog.VaultDialogListener;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Plays the lock and unlock animation.
 */
public final class LockAnimator {

	public Context context;

	public boolean encrypting;

	public ImageView[] iconViews;

	public int iconCount;

	public boolean looping;

	public VaultDialogListener dialog;

	public boolean isVideo;

	public RelativeLayout container;

	/**
	 * Incremented for each started icon animation and decremented when one ends; the finishing
	 * sequence runs when it reaches zero.
	 */
	AtomicInteger pendingAnimations;

	/**
	 * Vertical travel of an icon in pixels; left at 0, the icon only scales and fades in place.
	 */
	public int slideDistance;

	public ImageView lockImage, fadeImage, openImage;

	public TextView statusText, messageText;

	/**
	 * Loaded once in the constructor and shared by every icon view; isVideo picks which one is
	 * used.
	 */
	public final Drawable videoDrawable, imageDrawable;

	public LockAnimator(Context context, int fileType, boolean encrypting) {
		this.iconCount = 1;
		this.encrypting = false;
		this.pendingAnimations = new AtomicInteger();
		this.iconViews = new ImageView[this.iconCount];
		this.context = context;
		// A fileType of 0 selects the video icon, and any other value selects the image icon.
		isVideo = fileType == 0 ? true : false;
		this.encrypting = encrypting;
		looping = true;
		videoDrawable = context.getResources().getDrawable(R.drawable.file_lock_ani_video);
		imageDrawable = context.getResources().getDrawable(R.drawable.file_lock_ani_img);
	}

	/**
	 * Binds the views and adds the animated file icons to the container.
	 */
	public final void bind(RelativeLayout container, ImageView lockImage, ImageView fadeImage, ImageView openImage, TextView statusText, TextView messageText) {
		this.container = container;
		this.lockImage = lockImage;
		this.fadeImage = fadeImage;
		this.openImage = openImage;
		this.statusText = statusText;
		this.messageText = messageText;
		if (this.container != null) {
			// The container starts invisible while the icons are added.
			this.container.setVisibility(View.INVISIBLE);
			for (int i = 0; i < this.iconCount; i++) {
				ImageView child = new ImageView(context);
				if (isVideo) {
					child.setImageDrawable(videoDrawable);
				} else {
					child.setImageDrawable(imageDrawable);
				}
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Each icon is centered horizontally and aligned to the container's bottom, so
				// with more than one icon they all sit on the same spot.
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				this.container.addView(child, layoutParams);
				this.iconViews[i] = child;
			}
		}
	}

	/**
	 * Plays the lock or unlock animation of the icon; the finishing animation
	 * starts once every pending icon animation has ended.
	 */
	public final void animateIcon(final ImageView icon) {
		final AnimatorSet set = new AnimatorSet();
		if (icon != null) {
			icon.setVisibility(View.VISIBLE);
			ObjectAnimator y, scaleX, scaleY, alpha, fadeAlpha;
			// Locking brings the icon down from -slideDistance into place while it grows from
			// nothing and the fade image appears; unlocking plays the reverse, lifting and
			// shrinking the icon while the fade image disappears.
			if (encrypting) {
				y = ObjectAnimator.ofFloat(icon, View.TRANSLATION_Y, new float[] {
						-slideDistance, 0
				});
				scaleX = ObjectAnimator.ofFloat(icon, View.SCALE_X, new float[] {
						0.0f, 1.0f
				});
				scaleY = ObjectAnimator.ofFloat(icon, View.SCALE_Y, new float[] {
						0.0f, 1.0f
				});
				alpha = ObjectAnimator.ofFloat(icon, View.ALPHA, new float[] {
						0.6f, 0.1f, 1
				});
				fadeAlpha = ObjectAnimator.ofFloat(fadeImage, View.ALPHA, new float[] {
						0, 1f
				});
			} else {
				y = ObjectAnimator.ofFloat(icon, View.TRANSLATION_Y, new float[] {
						0, -slideDistance
				});
				scaleX = ObjectAnimator.ofFloat(icon, View.SCALE_X, new float[] {
						1.0f, 0.8f, 0.0f
				});
				scaleY = ObjectAnimator.ofFloat(icon, View.SCALE_Y, new float[] {
						1.0f, 0.8f, 0.0f
				});
				alpha = ObjectAnimator.ofFloat(icon, View.ALPHA, new float[] {
						1.0f, 0.6f, 0.1f
				});
				fadeAlpha = ObjectAnimator.ofFloat(fadeImage, View.ALPHA, new float[] {
						1f, 0
				});
			}
			set.playTogether(scaleX, scaleY, y, alpha, fadeAlpha);
			set.setDuration(1200);
			set.start();
			set.addListener(new AnimatorListenerAdapter() {
				@Override
				public final void onAnimationEnd(Animator animation) {
					icon.setVisibility(View.GONE);
					// Restarting here, before the decrement below, raises the counter first (1 to
					// 2, then back to 1), so while looping is true the count never reaches zero;
					// once looping is cleared, the next end drops it from 1 to 0.
					if (looping) {
						animateIcon(icon);
					}
					// Here dialog is only checked for null, as a gate for the finishing sequence.
					if (pendingAnimations.decrementAndGet() == 0 && dialog != null) {
						fadeImage.setVisibility(View.GONE);
						// Finishing runs as a chain: the lock fades out in 300 ms, its picture is
						// swapped, and it fades back in over 300 ms; then the open image scales
						// from 0 to full size with one full turn over 400 ms.
						final ObjectAnimator lockgone = ObjectAnimator.ofFloat(lockImage, View.ALPHA, new float[] {
								1.0f, 0.0f
						});
						final ObjectAnimator lockvisible = ObjectAnimator.ofFloat(lockImage, View.ALPHA, new float[] {
								0.0f, 1.0f
						});
						final AnimatorSet openSet = new AnimatorSet();
						openSet.playTogether(ObjectAnimator.ofFloat(openImage, View.SCALE_X, new float[] {
								0.0f, 0.2f, 0.6f, 1.0f
						}), ObjectAnimator.ofFloat(openImage, View.SCALE_Y, new float[] {
								0.0f, 0.2f, 0.6f, 1.0f
						}), ObjectAnimator.ofFloat(openImage, View.ALPHA, new float[] {
								0.0f, 1.0f
						}), ObjectAnimator.ofFloat(openImage, View.ROTATION, new float[] {
								0.0f, 360.0f
						}));
						openSet.setDuration(400);
						lockgone.setDuration(300);
						lockvisible.setDuration(300);
						lockgone.addListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);
								if (encrypting) {
									lockImage.setImageResource(R.drawable.file_lock_ani_encrypt);
								} else {
									lockImage.setImageResource(R.drawable.file_lock_ani_decrypt);
								}
								lockvisible.start();
							}
						});
						lockvisible.addListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);
								openImage.setVisibility(View.VISIBLE);
								openSet.start();
							}
						});
						openSet.addListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);
								statusText.setSelected(true);
								statusText.setText(R.string.photo_lock_check);
								if (encrypting) {
									messageText.setText(R.string.file_lock_encrypt_finish);
								} else {
									messageText.setText(R.string.file_lock_decrypt_finish);
								}
								// Circular reveal of both texts
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
									// The reveal runs only when the status text is attached to a
									// window; otherwise the texts change without it. Both reveals
									// use the status text's center and grow from radius 5 to 200
									// px over 400 ms.
									if (statusText.isAttachedToWindow()) {
										final int cx = statusText.getWidth();
										final int cy = statusText.getHeight();
										final int finalRadius = 200;
										final int startRadius = 5;
										final Animator revealText, revealMessage;
										revealText = ViewAnimationUtils.createCircularReveal(statusText, cx / 2, cy / 2, startRadius, finalRadius);
										revealText.setDuration(400);
										revealText.start();
										revealMessage = ViewAnimationUtils.createCircularReveal(messageText, cx / 2, cy / 2, startRadius, finalRadius);
										revealMessage.setDuration(400);
										revealMessage.start();
									}
								}
							}
						});
						lockgone.start();
					}
				}
			});
			// Counted only when an icon was given; a null icon starts nothing and leaves the count
			// unchanged.
			pendingAnimations.addAndGet(1);
		}
	}
}
