/*
 * Sends a debounced digit-key tap to PasswordRelative.onClick with the tapped view; onClick reads
 * that view's id to choose the digit to append.
 */
package com.sellelia.applock.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class DigitClickListener2 extends DebouncingOnClickListener {
    final PasswordRelative$$ViewBinder binder;
    final PasswordRelative initView;

    DigitClickListener2(PasswordRelative$$ViewBinder binder, PasswordRelative target) {
        this.binder = binder;
        this.initView = target;
    }

    @Override
    public final void doClick(View p0) {
        this.initView.onClick(p0);
    }
}
