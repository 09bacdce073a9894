package com.sellelia.applock.fingerprint;

/**
 * Result of one fingerprint attempt on the lock screen.
 */
public interface FingerprintListener {

    /**
     * Called once the sensor accepts a finger, so the lock screen can unlock.
     */
    void onSucceeded();

    /**
     * @param isCanceled true when the attempt was cancelled (no message needs showing)
     * @param errorString the message to show the user
     */
    void onError(boolean isCanceled, String errorString);
}
