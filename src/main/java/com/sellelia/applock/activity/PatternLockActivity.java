/*
 * Lock screen that unlocks after the right pattern is drawn. The pattern string is hashed with MD5
 * and compared with the hash stored under "k_l_pt"; a match calls unlockAndFinish. A mismatch
 * shakes the app name, shows the pattern as wrong, reports the error and schedules the pattern to
 * be cleared 800 ms later. Starting a new pattern cancels any pending clear so it cannot wipe a
 * pattern being drawn, and stopping the activity cancels it too.
 */
package com.sellelia.applock.activity;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.amnix.materiallockview.MaterialLockView;
import com.sellelia.applock.R;
import com.sellelia.applock.share.DefaultPrefs;
import com.sellelia.applock.share.PrefsProviderClient;
import com.sellelia.common.ui.Animations;

import org.guru.openapi.EventLogger;
import org.obvabex.common.util.Md5Util;

import java.util.List;

public class PatternLockActivity extends LockBaseActivity {

    @BindView(R.id.m_pattern_view) MaterialLockView mPatternView;

    private final int mDelayMillis = 800;

    /**
     * The null check covers the view field being cleared by unbinding before the delayed run
     * fires.
     */
    private final Runnable mClearPatternRunnable = new Runnable() {
        @Override public void run() {
            if (mPatternView != null) {
                mPatternView.clearPattern();
            }
        }
    };

    @Override
    protected final int getLayoutId() {
        return -1973885294;
    }

    @Override protected final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        EventLogger.logEvent(1023);

        // Stealth mode comes from "key_pn_tk_invi" (default false); haptic feedback is always
        // turned off.
        mPatternView.setInStealthMode(DefaultPrefs.getBoolean(this, "key_pn_tk_invi", false));
        mPatternView.setTactileFeedbackEnabled(false);
        mPatternView.setOnPatternListener(new MaterialLockView.OnPatternListener() {
            @Override public void onPatternDetected(List<MaterialLockView.Cell> cells, String password) {
                String md5Password = Md5Util.md5(password);

                String savedMd5Pass = PrefsProviderClient.getString(getApplicationContext(), "k_l_pt", "default");

                if (TextUtils.equals(md5Password, savedMd5Pass)) {
                    PatternLockActivity.this.unlockAndFinish();
                } else {
                    // mTextAppName is the app name view shared with LockBaseActivity.
                    Animations.shake(mTextAppName);
                    mPatternView.showWrongPattern();

                    onPasswordError();

                    scheduleClearPattern();
                }
            }

            @Override public void onPatternStart() {
                // Removes a pending clear so it cannot erase the pattern the user has just started
                // drawing.
                cancelClearPattern();
            }
        });
    }

    protected final void cancelClearPattern() {
        if (mPatternView != null) {
            // The runnable is posted on this same view, so removing it here finds it.
            mPatternView.removeCallbacks(mClearPatternRunnable);
        }
    }

    protected final void scheduleClearPattern() {
        // Cancelling first keeps at most one clear pending and restarts its 800 ms delay.
        cancelClearPattern();

        if (mPatternView != null) {
            mPatternView.postDelayed(mClearPatternRunnable, mDelayMillis);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops any pending clear when the activity stops.
        cancelClearPattern();
    }
}
