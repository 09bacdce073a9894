/*
 * Hosts the pattern setup screen. After logging an event, initView adds a new
 * SetPatternLockFragment into the layout's m_relative_container, and that fragment supplies all of
 * the screen's content and behaviour.
 */
package com.sellelia.applock.activity;

import android.os.Bundle;

import com.sellelia.applock.R;
import com.sellelia.applock.fragment.SetPatternLockFragment;
import com.sellelia.common.activity.base.BaseActivity;

import org.guru.openapi.EventLogger;

public class SetPatternLockActivity extends BaseActivity {

    @Override
    protected final int getLayoutId() {
        return R.layout.acitivity_set_pattern_lock;
    }

    @Override
    protected final void initView(Bundle savedInstanceState) {
        EventLogger.logEvent(1014);
        // The transaction is committed right away in initView, so the fragment is attached as part
        // of building the screen.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.m_relative_container, new SetPatternLockFragment())
                .commit();
    }
}
