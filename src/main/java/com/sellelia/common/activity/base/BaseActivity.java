package com.sellelia.common.activity.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Screen scaffolding: tints the status bar when asked, sets the layout, binds its views, then runs
 * the setup hook and the after-setup hook. The bindings are released on destroy.
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Set only when a layout was bound; it stays null when getLayoutId returns 0.
     */
    private Unbinder unbinder;

    /** The layout resource id; 0 means the screen sets no content view. */
    protected abstract int getLayoutId();

    /** Setup hook, run once the layout is set and its views are bound. */
    protected void initView(Bundle savedInstanceState) {
    }

    /** Runs after {@link #initView(Bundle)}. */
    protected void onInitDone() {
    }

    /** True to colour the status bar with {@link #getStatusBarColor()}. */
    protected boolean useStatusBarColor() {
        return false;
    }

    /** The status bar colour (a colour value). */
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window.setStatusBarColor exists from Lollipop on, so older devices keep the theme's
        // colour.
        if (useStatusBarColor() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getStatusBarColor());
        }
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            // Views are bound right after the layout is set, so bound fields are already filled
            // when initView runs.
            setContentView(layoutId);
            unbinder = ButterKnife.bind(this);
        }
        // Both hooks run even when no layout was set.
        initView(savedInstanceState);
        onInitDone();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers screens with no layout, and it also makes a second call harmless.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
