package com.sellelia.applock.countdown;

import android.os.CountDownTimer;

import com.sellelia.applock.widget.RoundProgressBar;

public final class ProgressCountdownTimer extends CountDownTimer {
  private RoundProgressBar progressBar;
  CountdownListener listener;

  public ProgressCountdownTimer(long millisInFuture, RoundProgressBar progressBar) {
    // Ticks every 100 ms, and progress is measured in tenths of a second.
    super(millisInFuture, 100L);
    this.progressBar = progressBar;
  }

  public final void onTick(long millisUntilFinished) {
    // Example: 3000 ms left gives 30 - 1 = 29. The listener fires once, on the tick that gives 0,
    // or at the finish if a late tick skipped 0.
    int remaining = (int) (millisUntilFinished / 100L - 1L);
    progressBar.setProgress(remaining);
    if (remaining == 0 && listener != null) {
      listener.onCountdownFinished();
      listener = null;
    }
  }

  public final void onFinish() {
    if (listener != null) {
      listener.onCountdownFinished();
    }
  }

}
