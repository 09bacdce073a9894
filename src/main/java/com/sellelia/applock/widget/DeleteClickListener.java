package com.sellelia.applock.widget;

import android.view.View;

import butterknife.a.a_2;

/**
 * Forwards clicks on the delete key to PasswordRelative.onDelete.
 */
final class DeleteClickListener extends a_2 {
    final PasswordRelative$$ViewBinder binder;
    final PasswordRelative initView;

    DeleteClickListener(PasswordRelative$$ViewBinder binder, PasswordRelative target) {
        this.binder = binder;
        this.initView = target;
    }

    @Override
    public final void a(View p0) {
        this.initView.onDelete();
    }
}
