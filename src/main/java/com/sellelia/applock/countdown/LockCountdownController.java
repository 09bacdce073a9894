/*
 * Runs the lockout countdown on the lock screen. It disables the input container, shows second
 * digits and a draining round progress bar, and moves the countdown view toward the screen's
 * vertical centre. A text timer drives the digits and a progress timer drives the bar. The
 * progress timer calls onCountdownFinished, which restores the views and plays the reverse
 * animation. A countdown starts either from a direct call or from a handler message whose obj is
 * the delay in milliseconds as an Integer.
 */
package com.sellelia.applock.countdown;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellelia.applock.R;
import com.sellelia.applock.anim.AnimatorChain;
import com.sellelia.applock.anim.AnimatorHolder;
import com.sellelia.applock.anim.AnimatorNode;
import com.sellelia.applock.util.PatternManager;
import com.sellelia.applock.widget.CountDownRelative;
import com.sellelia.applock.widget.RoundProgressBar;

public final class LockCountdownController implements CountdownListener {
	public int attemptsLeft;
	public CountdownTextTimer countdownTimer;
	public ProgressCountdownTimer progressTimer;
    public RoundProgressBar progressBar;
    public TextView labelView;
    private TextView countdownText;
    public RelativeLayout container;
    public ImageView iconView;
    public CountDownRelative countdownView;
    public View actionView;
    private ImageView arrowView;
	private TextView footerView;
    public android.content.Context context;
    public Handler handler;
    private String labelText;
    public View hintView;
    public boolean collapsed;
	/**
	 * Static and shared by all instances; each new controller overwrites it with the current
	 * display size.
	 */
	public static DisplayMetrics displayMetrics = new DisplayMetrics();
	public LockCountdownController(Context context, View hintView,
                                   RoundProgressBar progressBar, RelativeLayout container,
                             CountDownRelative countdownViewGroup, ImageView iconView,
                             TextView labelView, TextView countdown, View actionView, ImageView arrowView, TextView footerView){
		// attemptsLeft starts at 5 and is set to 3 after a finished countdown. This class only
		// stores it and does not read it.
		attemptsLeft = 5;
		collapsed = false;
		// The no-argument Handler binds to the constructing thread's looper. Messages must carry
		// an Integer in obj, or the cast throws.
		handler = new Handler(){
			public void handleMessage(Message msg){
			    int delay = (Integer) msg.obj;
			    startCountdown(delay);
			}
		};
		this.context = context;

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		this.hintView = hintView;
		this.progressBar = progressBar;
		this.labelView = labelView;
		countdownText = countdown;
		this.container = container;
		this.iconView = iconView;
		this.countdownView = countdownViewGroup;
		this.actionView = actionView;
		this.arrowView = arrowView;
		this.footerView = footerView;
		// The label's original text is kept so onCountdownFinished can restore it after the
		// countdown.
		labelText = labelView.getText().toString();
	}

	public final void startCountdown(long millsToGo) {
		org.guru.openapi.EventLogger.logEvent(1089);
		// The extra 1000 ms offsets the text timer's minus one. For example, 3000 ms runs the
		// timer for 4000 ms and first shows "03".
		countdownTimer = new CountdownTextTimer(1000L + millsToGo, context);
		countdownTimer.textView = countdownText;
		countdownText.setVisibility(View.VISIBLE);
		countdownTimer.start();

		// The bar counts in 100 ms units, so 3000 ms starts it at 30. The cast applies to
		// millsToGo before the division.
		progressBar.setProgress((int) millsToGo / 100);
		progressTimer = new ProgressCountdownTimer(millsToGo, progressBar);
		progressTimer.listener = this;
		progressTimer.start();

		// Disabling the container blocks input until onCountdownFinished enables it again.
		container.setEnabled(false);
		iconView.setAlpha(0.2F);
		hintView.setVisibility(View.INVISIBLE);
		labelView.setVisibility(View.INVISIBLE);
		iconView.setVisibility(View.VISIBLE);
		actionView.setVisibility(View.GONE);
		arrowView.setVisibility(View.GONE);
		footerView.setVisibility(View.INVISIBLE);

		int size = (int) context.getResources().getDimension(
				R.dimen.round_progress_size);
		setProgressSize(size);

		CountDownRelative countdownView = this.countdownView;
		RelativeLayout container = this.container;
		boolean collapsed = this.collapsed;

		// Moves the centre of the countdown view to the screen's vertical middle. For example,
		// height 1920, top 400 and count height 200 give 960 - 400 - 100 = 460.
		float translationY = displayMetrics.heightPixels / 2
				- countdownView.getTop() - countdownView.getCountHeight() / 2;
		AnimatorHolder transAnim = new AnimatorHolder().transform(
				countdownView, true, 1.0f, 1.5f, 0, translationY);

		AnimatorHolder animHolder = new AnimatorHolder().fade(
				container, 1, 0.0f);

		// While collapsed is true only the move and scale run; otherwise the container fade-out
		// follows them.
		if (collapsed)
			AnimatorChain.from(new AnimatorNode(null, transAnim))
					.start();
		else
			AnimatorChain.from(new AnimatorNode(null, transAnim))
					.then(animHolder).start();
	}

	/**
	 * The size is in pixels: getDimension returns pixels, and the restore step passes a raw 50.
	 */
	private void setProgressSize(int size) {
		ViewGroup.LayoutParams layoutParams = progressBar
				.getLayoutParams();
		layoutParams.width = size;
		layoutParams.height = size;
		progressBar.setLayoutParams(layoutParams);
	}

	@Override
	public final void onCountdownFinished() {
		// ProgressCountdownTimer makes this call at most once per timer, from the zero tick or
		// from onFinish.
		attemptsLeft = 3;
		collapsed = false;
		container.setEnabled(true);
		iconView.setAlpha(1.0F);
		countdownText.setVisibility(View.GONE);
		countdownText.setText("");
		labelView.setTextColor(context.getResources().getColor(
				R.color.al_white));
		labelView.setText(labelText);
		labelView.setVisibility(View.VISIBLE);

		// As when the screen opened, the hint is shown only if a Google reset or a security
		// question can be used.
		hintView.setVisibility(PatternManager.isGoogleLoginAvailable()
				|| PatternManager.getInstance(context).hasSecurityQuestion() ? View.VISIBLE : View.GONE);
		// A raw 50 pixels, not a dimension resource as at start, so the size does not scale with
		// screen density.
		int size = 50;
		setProgressSize(size);

		CountDownRelative countdownView = this.countdownView;
		RelativeLayout container = this.container;
		// Uses the same offset as startCountdown, so the reverse move ends at the view's original
		// position.
		float translationY = displayMetrics.heightPixels / 2
				- countdownView.getTop() - countdownView.getCountHeight() / 2;
		AnimatorHolder transAnim = new AnimatorHolder().transform(
				countdownView, false, 1.5f, 1.0f, translationY, 0);

		AnimatorHolder animHolder = new AnimatorHolder().fade(container,
				0.0f, 1);

		// The reverse of the start order: the container fades back in first, then the view moves
		// and shrinks back.
		AnimatorChain.from(new AnimatorNode(null, animHolder))
				.then(transAnim)
				.start();
	}
}
