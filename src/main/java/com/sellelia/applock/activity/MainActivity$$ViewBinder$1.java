package com.sellelia.applock.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MainActivity$$ViewBinder$1 extends DebouncingOnClickListener {
    final MainActivity$$ViewBinder binder;

    final MainActivity activity;

    MainActivity$$ViewBinder$1(MainActivity$$ViewBinder binder, MainActivity target) {
        super();
        this.binder = binder;
        this.activity = target;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onClick(view);
    }

}
