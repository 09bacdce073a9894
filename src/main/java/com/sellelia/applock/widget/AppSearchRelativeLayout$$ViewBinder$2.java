package com.sellelia.applock.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the cancel image. It forwards debounced clicks to the same onClick as the back
 * image.
 */
final class AppSearchRelativeLayout$$ViewBinder$2 extends  DebouncingOnClickListener {
    final AppSearchRelativeLayout$$ViewBinder binder;
    final AppSearchRelativeLayout layout;

    AppSearchRelativeLayout$$ViewBinder$2(AppSearchRelativeLayout$$ViewBinder binder, AppSearchRelativeLayout layout) {
        this.binder = binder;
        this.layout = layout;
    }

    @Override
    public final void doClick(View view) {
        this.layout.onClick(view);
    }
}
