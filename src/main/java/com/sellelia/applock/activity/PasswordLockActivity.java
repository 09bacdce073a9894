/*
 * Lock screen that unlocks after the right password is typed. Each entered password is hashed with
 * MD5 and compared with the hash stored under "k_l_p". A match calls unlockAndFinish. A mismatch
 * reports the error, shakes the input and schedules the input to be cleared 800 ms later. A clear
 * that is still pending is cancelled before a new one is posted and when the activity stops.
 */
package com.sellelia.applock.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import butterknife.BindView;

import com.sellelia.applock.R;
import com.sellelia.applock.share.PrefsProviderClient;
import com.sellelia.applock.widget.PasswordRelative;

import org.guru.openapi.EventLogger;
import org.obvabex.common.util.Md5Util;

public class PasswordLockActivity extends LockBaseActivity {

    @BindView(R.id.m_password_relative) PasswordRelative mPasswordRelative;

    @Override
    protected final int getLayoutId() {
        return -1418169576;
    }

    @Override
    protected final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        EventLogger.logEvent(1024);

        mPasswordRelative.setOnPassInputLinstener(new PasswordRelative.OnPassInputListener() {
            @Override public void onPasswordEntered(String password) {

                String md5Pass = Md5Util.md5(password);

                Context ctx = getApplicationContext();
                // Read through PrefsProviderClient, using "default" when nothing is stored.
                String savedMd5Pass = PrefsProviderClient.getString(ctx, "k_l_p", "default");

                if (TextUtils.equals(md5Pass, savedMd5Pass)) {
                    PasswordLockActivity.this.unlockAndFinish();
                } else {
                    onPasswordError();

                    mPasswordRelative.playErrorShake();

                    // Cancelling first means repeated wrong entries leave only one pending clear,
                    // and its 800 ms delay restarts from the latest attempt.
                    cancelClearInput();
                    mHandler.postDelayed(mClearInputRunnable, mDelayMillis);
                }
            }
        });
    }

    private final int mDelayMillis = 800;

    /**
     * Created with the activity, so the delayed clear runs on the activity's thread.
     */
    Handler mHandler = new Handler();

    final Runnable mClearInputRunnable = new Runnable() {
        @Override public void run() {
            // The view field can be nulled by unbinding before the delayed run fires.
            if (mPasswordRelative != null) {
                mPasswordRelative.clearInput();
            }
        }
    };

    final void cancelClearInput() {
        mHandler.removeCallbacks(mClearInputRunnable);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops any pending clear so it does not run after the screen is no longer visible.
        cancelClearInput();
    }
}
