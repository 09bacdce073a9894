/*
 * Hosts the PIN setup screen. After logging an event, initView adds a new SetPinLockFragment into
 * the layout's m_relative_container, and that fragment supplies all of the screen's content and
 * behaviour.
 */
package com.sellelia.applock.activity;

import android.os.Bundle;

import com.sellelia.applock.R;
import com.sellelia.applock.fragment.SetPinLockFragment;
import com.sellelia.common.activity.base.BaseActivity;

import org.guru.openapi.EventLogger;

public class SetPasswordLockActivity extends BaseActivity {

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_set_password_lock;
    }

    @Override
    protected final void initView(Bundle savedInstanceState) {
        EventLogger.logEvent(1015);
        // The transaction is committed right away in initView, so the fragment is attached as part
        // of building the screen.
        getSupportFragmentManager().beginTransaction().add(
                R.id.m_relative_container, new SetPinLockFragment())
                .commit();
    }
}
