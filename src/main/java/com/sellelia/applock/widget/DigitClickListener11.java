package com.sellelia.applock.widget;

import android.view.View;

import butterknife.a.a_2;

/**
 * Forwards clicks on digit key 9 to PasswordRelative.onClick.
 */
final class DigitClickListener11 extends a_2 {
    final PasswordRelative$$ViewBinder binder;
    final PasswordRelative initView;

    DigitClickListener11(PasswordRelative$$ViewBinder binder, PasswordRelative target) {
        this.binder = binder;
        this.initView = target;
    }

    @Override
    public final void a(View p0) {
        this.initView.onClick(p0);
    }
}
