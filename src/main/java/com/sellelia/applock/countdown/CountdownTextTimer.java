/*
 * Counts down in one-second ticks and shows the whole seconds left as two-digit text in a TextView
 * that the caller assigns after construction.
 */
package com.sellelia.applock.countdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public final class CountdownTextTimer extends CountDownTimer {
  private final DecimalFormat formatter;
  public int remainingSeconds;
  TextView textView;
  public Context context;

  public CountdownTextTimer(long millisInFuture, Context ctx) {
    super(millisInFuture, 1000L);
    this.context = ctx;
    formatter = new DecimalFormat("00");
    formatter.setRoundingMode(RoundingMode.HALF_UP);
  }

  public final void onTick(long millisUntilFinished) {
    // One second is subtracted because LockCountdownController adds 1000 ms to the duration. For
    // example, 6000 ms left gives 6 - 1 = 5, shown as "05".
    remainingSeconds = (int) (millisUntilFinished / 1000L - 1L);
    String text = String.valueOf(formatter.format(remainingSeconds));

    // While no view has been assigned, ticks only update remainingSeconds.
    if (textView != null) {
      textView.setText(text);
    }
  }

  public final void onFinish() {}
}
