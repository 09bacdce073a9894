/*
 * Lets the user create a lock as either a pattern or a PIN, each entered in its own fragment, in
 * two overlapping containers of which only one is visible at a time. initView picks the starting
 * mode from the stored lock type, adds both fragments once, and sets the switch text to name the
 * other mode. Each accepted click on that text flips mPatternShown, resets the fragment being
 * hidden, and slides the other container in. Clicks less than 500 ms apart are ignored.
 */
package com.sellelia.applock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sellelia.applock.R;
import com.sellelia.applock.fragment.SetPatternLockFragment;
import com.sellelia.applock.fragment.SetPinLockFragment;
import com.sellelia.applock.share.DefaultPrefs;
import com.sellelia.common.activity.base.BaseActivity;
import com.sellelia.common.ui.Animations;

import org.guru.openapi.EventLogger;

public class InitAppLockActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.m_text_change)
    public TextView mTextChange;
    @BindView(R.id.m_relative_root)
    RelativeLayout mRelativeRoot;
    @BindView(R.id.m_relative_contain_pattern)
    RelativeLayout mRelativeContainPattern;
    @BindView(R.id.m_relative_contain_pin)
    RelativeLayout mRelativeContainPin;

    /**
     * True while the pattern container is the visible one. It decides which fragment a switch
     * click resets and which way the containers swap.
     */
    private boolean mPatternShown;

    private SetPinLockFragment mPinFragment;
    private SetPatternLockFragment mPatternFragment;
    /**
     * Time of the last accepted switch click, in ms. A value of 0 means there has been no click
     * yet, so the first click is always accepted.
     */
    private long mLastClickTime = 0;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_applock_init_pass;
    }

    @Override
    protected final void initView(final Bundle savedInstanceState) {
        setTheme(R.style.WallpaperTheme);

        // Only a stored lock type of 1 (PIN) starts in PIN mode. Any other value, including unset
        // (-1), starts in pattern mode; the change text names the other mode.
        if (DefaultPrefs.getInt(this, "key_lock_type", -1) == 1) {
            mPatternShown = false;
            mTextChange.setText(R.string.unlock_pattern);
            setContainersVisibility(View.INVISIBLE, View.VISIBLE);
        } else {
            mPatternShown = true;
            mTextChange.setText(R.string.unlock_password);
            setContainersVisibility(View.VISIBLE, View.INVISIBLE);
        }
        mPatternFragment = new SetPatternLockFragment();
        mPinFragment = new SetPinLockFragment();

        // Both fragments are added up front, so a later switch only swaps visibility and never
        // adds a fragment again. The two adds are committed as separate transactions.
        getSupportFragmentManager().beginTransaction().add(R.id.m_relative_contain_pin, mPinFragment).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.m_relative_contain_pattern, mPatternFragment).commit();
    }

    private void setContainersVisibility(int pattern, int pin) {
        mRelativeContainPattern.setVisibility(pattern);
        mRelativeContainPin.setVisibility(pin);
    }

    @Override
    @OnClick(R.id.m_text_change)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_text_change:
                // ignore clicks that follow the previous one within 500 ms
                if (mLastClickTime == 0 || System.currentTimeMillis() - mLastClickTime > 500) {
                    EventLogger.logEvent(1101);
                    // Set only for accepted clicks. After a click is accepted at 1000 ms, a click
                    // at 1400 is dropped and leaves the time at 1000, so a click at 1600 is
                    // accepted.
                    mLastClickTime = System.currentTimeMillis();
                    if (mPatternShown) {
                        mPatternShown = false;
                        mTextChange.setText(R.string.unlock_pattern);
                        // The outgoing fragment is reset to its first step and cleared, so every
                        // switch starts entry from scratch.
                        mPatternFragment.setStep(SetPatternLockFragment.PatternStep.STEP_INITIAL);
                        mPatternFragment.mPatternView.clearPattern();
                        // Containers are passed as (next shown, currently shown).
                        Animations.slideSwap(mRelativeContainPin, mRelativeContainPattern);
                    } else {
                        mPatternShown = true;
                        mTextChange.setText(R.string.unlock_password);
                        // Same as the pattern branch: the PIN fragment is reset and its input
                        // cleared before the pattern container slides in.
                        mPinFragment.setStep(SetPinLockFragment.PinStep.STEP_INITIAL);
                        mPinFragment.mPasswordRelative.clearInput();
                        Animations.slideSwap(mRelativeContainPattern, mRelativeContainPin);
                    }

                }
                break;

        }
    }

}
