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

import org.guru.openapi.StatsReporter;

public class InitAppLockActivity extends BaseActivity implements View.OnClickListener {
    @BindView
    public TextView mTextChange;
    @BindView
    RelativeLayout mRelativeRoot;
    @BindView
    RelativeLayout mRelativeContainPattern;
    @BindView
    RelativeLayout mRelativeContainPin;

    private boolean mPasswordMode;

    private SetPinLockFragment mPinFragment;
    private SetPatternLockFragment mPatternFragment;
    private long mLastClickTime = 0;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_applock_init_pass;
    }

    @Override
    protected final void init(final Bundle savedInstanceState) {
        setTheme(R.style.WallpaperTheme);

        // Only a stored lock type of 1 starts in pattern mode. Any other value, including unset
        // (-1), starts in PIN mode.
        if (DefaultPrefs.getInt(this, "key_lock_type", -1) == 1) {
            mPasswordMode = false;
            mTextChange.setText(R.string.unlock_pattern);
            setContainersVisibility(View.INVISIBLE, View.VISIBLE);
        } else {
            mPasswordMode = true;
            mTextChange.setText(R.string.unlock_password);
            setContainersVisibility(View.VISIBLE, View.INVISIBLE);
        }
        mPatternFragment = new SetPatternLockFragment();
        mPinFragment = new SetPinLockFragment();

        // Both fragments are added whatever the start mode, so switching modes only swaps which
        // container is shown.
        c().a().a(R.id.m_relative_contain_pin, mPinFragment).a();
        c().a().a(R.id.m_relative_contain_pattern, mPatternFragment).a();
    }

    /**
     * Argument order is pattern first, then PIN.
     */
    private void setContainersVisibility(int pattern, int pin) {
        mRelativeContainPattern.setVisibility(pattern);
        mRelativeContainPin.setVisibility(pin);
    }

    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_text_change:
                // ignore clicks that follow the previous one within 500 ms
                if (mLastClickTime == 0 || System.currentTimeMillis() - mLastClickTime > 500) {
                    StatsReporter.logEvent(1101);
                    mLastClickTime = System.currentTimeMillis();
                    // mPasswordMode true means the PIN container is showing.
                    if (mPasswordMode) {
                        mPasswordMode = false;
                        mTextChange.setText(R.string.unlock_pattern);
                        // The incoming fragment is reset to its first step and cleared, so every
                        // switch starts entry from scratch.
                        mPatternFragment.setStep(SetPatternLockFragment.PatternStep.STEP_INITIAL);
                        mPatternFragment.mPatternView.reset();
                        // Containers are passed as (currently shown, next shown).
                        Animations.slideSwap(mRelativeContainPin, mRelativeContainPattern);
                    } else {
                        mPasswordMode = true;
                        mTextChange.setText(R.string.unlock_password);
                        mPinFragment.setStep(SetPinLockFragment.PinStep.STEP_INITIAL);
                        mPinFragment.mPasswordRelative.reset();
                        Animations.slideSwap(mRelativeContainPattern, mRelativeContainPin);
                    }

                }
                break;

        }
    }

}
