/*
 * Wraps the platform fingerprint service for the lock screens through a lazily built singleton.
 * The singleton's constructor stores the context in a static field that platform() reads.
 * Authenticator runs one authentication at a time: startListening cancels any earlier attempt.
 * Each callback checks that its own CancellationSignal is still the current one before it reaches
 * the listener.
 */
package com.sellelia.applock.fingerprint;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.CancellationSignal;

import com.sellelia.applock.R;
import com.sellelia.applock.app.AppLockApplication;
import com.sellelia.applock.share.DefaultPrefs;

/**
 * Fingerprint unlock for the lock screens. {@link #fingerprintEnabled} is the user's choice
 * ("key_is_fingerprint_enable"); {@link #setEnabled} marks whether a lock screen is up, and only
 * then does the authenticator listen. Uses the platform fingerprint service.
 */
public class FingerprintManager {

    /**
     * Static and set only by the constructor, so platform() returns null until getInstance has run
     * once.
     */
    public static Context appContext;
    public boolean fingerprintEnabled;
    public final Authenticator authenticator = new Authenticator();
    private boolean enabled;

    public static class Holder {
        private static FingerprintManager instance;

        /**
         * Synchronized so that two threads cannot build two instances.
         */
        public static synchronized FingerprintManager getInstance() {
            if (instance == null) {
                instance = new FingerprintManager(AppLockApplication.appContext);
            }
            return instance;
        }
    }

    private FingerprintManager(Context context) {
        appContext = context;
        // Read once, when the singleton is built; nothing here reads the preference again.
        fingerprintEnabled = DefaultPrefs.getBoolean(context, "key_is_fingerprint_enable", false);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private static android.hardware.fingerprint.FingerprintManager platform() {
        // Null below API 23, before a context is known, or when USE_FINGERPRINT is not granted.
        if (Build.VERSION.SDK_INT < 23 || appContext == null
                || appContext.checkSelfPermission(Manifest.permission.USE_FINGERPRINT)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return appContext.getSystemService(android.hardware.fingerprint.FingerprintManager.class);
    }

    /** True when the device has a fingerprint sensor with at least one finger enrolled. */
    public boolean isAvailable() {
        // A RuntimeException from the service counts as unavailable rather than reaching the
        // caller.
        try {
            android.hardware.fingerprint.FingerprintManager fm = platform();
            return fm != null && fm.isHardwareDetected() && fm.hasEnrolledFingerprints();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Listens to the sensor between startListening and stopListening. */
    public class Authenticator {
        private FingerprintListener listener;
        private CancellationSignal signal;

        public void setListener(FingerprintListener listener) {
            this.listener = listener;
        }

        public void startListening() {
            // Does nothing unless a lock screen is up and a sensor with an enrolled finger exists.
            if (!enabled || !isAvailable()) {
                return;
            }
            // Cancels the previous attempt, so only one authentication is in flight.
            stopListening();
            final CancellationSignal current = new CancellationSignal();
            signal = current;
            // No crypto object and flags 0: a plain authentication whose result only reports a
            // match.
            platform().authenticate(null, current, 0,
                    new android.hardware.fingerprint.FingerprintManager.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationSucceeded(
                                android.hardware.fingerprint.FingerprintManager.AuthenticationResult result) {
                            // A stale attempt fails this test: its signal was replaced or cleared,
                            // so its late callbacks are dropped.
                            if (signal == current && listener != null) {
                                listener.onSucceeded();
                            }
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            if (signal == current && listener != null) {
                                // A finger was read but not matched; isCanceled is false, so the
                                // message is meant to be shown.
                                listener.onError(false, appContext.getString(R.string.fingerprint_not_recognized));
                            }
                        }

                        @Override
                        public void onAuthenticationError(int errorCode, CharSequence errString) {
                            if (signal == current && listener != null) {
                                // Only FINGERPRINT_ERROR_CANCELED is reported as a cancel; any
                                // other error passes on the system's message.
                                listener.onError(errorCode
                                        == android.hardware.fingerprint.FingerprintManager.FINGERPRINT_ERROR_CANCELED,
                                        String.valueOf(errString));
                            }
                        }
                    }, null);
        }

        public void stopListening() {
            if (signal != null) {
                CancellationSignal current = signal;
                // Clearing the field before cancel() means the cancel error that follows fails the
                // signal check and never reaches the listener.
                signal = null;
                current.cancel();
            }
        }
    }
}
