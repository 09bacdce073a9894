package com.sellelia.common.activity.base;

import android.os.Bundle;

import com.sellelia.common.observer.BaseHolder;
import com.sellelia.common.observer.Marker;

/**
 * A BaseActivity that owns a presenter: it is created and pointed at this screen before the setup
 * hooks run, and let go of on destroy.
 */
public abstract class BaseMvpActivity<P extends BaseHolder> extends BaseActivity implements Marker {

    protected BaseHolder mPresenter;

    protected abstract BaseHolder createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is created before super.onCreate because the setup hooks run inside that
        // call and may already use it.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.target = this;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Clearing target keeps the presenter from holding this destroyed screen.
            mPresenter.target = null;
        }
    }
}
