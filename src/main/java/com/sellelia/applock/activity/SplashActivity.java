package com.sellelia.applock.activity;

import android.os.Bundle;

import com.sellelia.common.activity.base.BaseActivity;

/**
 * Supplies layout id 0 and an empty initView, so it sets up nothing of its own.
 */
public class SplashActivity extends BaseActivity{
    @Override
    protected final int getLayoutId() {
        return 0;
    }

    @Override
    protected final void initView(Bundle savedInstanceState) {

    }
}
