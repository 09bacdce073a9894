package com.sellelia.applock.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.sellelia.applock.helper.AppLockHelper;
import com.sellelia.applock.share.PrefsProviderClient;

/**
 * Ways to recover a forgotten lock: the two stored security answers, or confirming the
 * device's Google account.
 */
public final class PatternManager {
    /**
     * Set on the first getInstance. Until then googleAccount, and so isGoogleLoginAvailable,
     * return null and false.
     */
    public static PatternManager instance;

    private final Context context;

    private PatternManager(Context context) {
        // The application context, so the singleton holds on to no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized PatternManager getInstance(Context context) {
        if (instance == null) {
            instance = new PatternManager(context);
        }
        return instance;
    }

    /**
     * True when both security answers are stored.
     */
    public boolean hasSecurityQuestion() {
        return !TextUtils.isEmpty(PrefsProviderClient.getString(context, "key_security_question_answer", "default"))
                && !TextUtils.isEmpty(PrefsProviderClient.getString(context, "key_security_question_answer2", "default"));
    }

    /**
     * True when a Google account is on the device, so the lock can be reset by confirming it.
     */
    public static boolean isGoogleLoginAvailable() {
        return googleAccount() != null;
    }

    /**
     * Asks the account's authenticator to confirm the Google account's credentials; once they are
     * confirmed the set-lock screen of the current lock type opens.
     */
    public void startGoogleLogin(final Activity activity) {
        Account account = googleAccount();
        if (account == null) {
            return;
        }
        // Shows the authenticator's screen over the activity. With a null handler the callback
        // runs on the main thread.
        AccountManager.get(context).confirmCredentials(account, null, activity, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    // Only a confirmed account starts the reset. A false result does nothing.
                    if (future.getResult().getBoolean(AccountManager.KEY_BOOLEAN_RESULT)) {
                        AppLockHelper.startResetPassword(activity);
                    }
                } catch (Exception ignored) {
                    // cancelled or failed: the lock stays as it is
                }
            }
        }, null);
    }

    private static Account googleAccount() {
        // Needs getInstance to have run first, as the lookup needs its context.
        if (instance == null) {
            return null;
        }
        Account[] accounts = AccountManager.get(instance.context).getAccountsByType("com.google");
        // When there are several Google accounts, the first one returned is used.
        return accounts.length > 0 ? accounts[0] : null;
    }
}
