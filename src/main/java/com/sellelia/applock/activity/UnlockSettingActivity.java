/*
 * Offers a choice between pattern and PIN setup and opens the matching screen. Butter Knife routes
 * taps on both rows to onClick, which logs an event, clears AppLockHelper.notifyOnLockCreated and
 * starts SetPatternLockActivity or SetPasswordLockActivity. initView only tints the title bar.
 */
package com.sellelia.applock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sellelia.applock.R;
import com.sellelia.applock.helper.AppLockHelper;
import com.sellelia.common.activity.base.BaseActivity;
import com.sellelia.common.widget.AppLockTitleBar;

import org.guru.openapi.EventLogger;

public class UnlockSettingActivity extends BaseActivity {
    @BindView(R.id.m_text_pattern)
    TextView mTextPattern;
    @BindView(R.id.m_text_password)
    TextView mTextPassword;
    @BindView(R.id.title_bar)
    AppLockTitleBar mTitleBar;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_applock_unlock_setting;
    }

    @Override
    protected final void onInitDone() {

    }

    @Override
    protected final void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleBarBg(R.color.al_green);
    }

    @OnClick({R.id.m_text_pattern, R.id.m_text_password})
    public void onClick(View view) {
        // One intent is filled in by the switch and started after it, so each case only picks the
        // target class.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.m_text_pattern:
                EventLogger.logEvent(1012);
                // AppLockHelper.notifyOnLockCreated is static and is set to false before either setup
                // screen starts, so saving from settings does not reopen the main screen.
                AppLockHelper.notifyOnLockCreated = false;
                // The application context is enough here because setClass only needs a package to
                // resolve the class.
                intent.setClass(getApplicationContext(), SetPatternLockActivity.class);
                break;
            case R.id.m_text_password:
                EventLogger.logEvent(1013);
                AppLockHelper.notifyOnLockCreated = false;
                intent.setClass(getApplicationContext(), SetPasswordLockActivity.class);
                break;
            default:
                break;
        }
        startActivity(intent);
    }

    @Override
    protected final boolean useStatusBarColor() {
        return true;
    }

    @Override
    protected final int getStatusBarColor() {
        // This matches the green title bar set in initView.
        return getResources().getColor(R.color.al_green);
    }
}
