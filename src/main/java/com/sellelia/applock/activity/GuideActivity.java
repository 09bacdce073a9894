package com.sellelia.applock.activity;

import android.os.Bundle;

import com.sellelia.common.activity.base.BaseActivity;

public class GuideActivity extends BaseActivity {

    /**
     * Returns 0 rather than a layout resource; initView sets nothing up.
     */
    @Override
    protected final int getLayoutId() {
        return 0;
    }

    @Override
    protected final void initView(final Bundle savedInstanceState) {

    }
}
