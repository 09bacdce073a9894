/*
 * Forwards a debounced tap on the keypad's delete button to onDelete of the PasswordRelative it
 * was built with, so the view removes its last entered digit.
 */
package com.sellelia.applock.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class DeleteClickListener extends DebouncingOnClickListener {
    final PasswordRelative$$ViewBinder binder;
    final PasswordRelative initView;

    DeleteClickListener(PasswordRelative$$ViewBinder binder, PasswordRelative target) {
        this.binder = binder;
        this.initView = target;
    }

    @Override
    public final void doClick(View p0) {
        this.initView.onDelete();
    }
}
