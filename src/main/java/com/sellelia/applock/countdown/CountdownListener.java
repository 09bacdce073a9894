/*
 * Callback for the end of a lockout countdown, called by ProgressCountdownTimer.
 */
package com.sellelia.applock.countdown;

public interface CountdownListener {

  public void onCountdownFinished();

}
