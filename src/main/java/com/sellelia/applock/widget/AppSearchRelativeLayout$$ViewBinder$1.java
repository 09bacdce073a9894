package com.sellelia.applock.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the back image. DebouncingOnClickListener passes through only one click per
 * debounce window before calling onClick.
 */
final class AppSearchRelativeLayout$$ViewBinder$1  extends DebouncingOnClickListener {
    final AppSearchRelativeLayout$$ViewBinder binder;
    final AppSearchRelativeLayout layout;

    AppSearchRelativeLayout$$ViewBinder$1(AppSearchRelativeLayout$$ViewBinder binder, AppSearchRelativeLayout layout) {
        this.binder = binder;
        this.layout = layout;
    }

    @Override
    public final void doClick(View view) {
        this.layout.onClick(view);
    }
}
