/*
 * Butter Knife binder for FileLockVaultDialog. bind looks up each required view in the source by
 * id, casts it and stores it in the dialog's package-visible fields. It routes clicks on the
 * cancel view through a debouncing listener to the dialog's onClick. It returns an unbinder that
 * later nulls the same fields and removes that listener. bind must run after the dialog's content
 * view is set, because every lookup here is required and fails if the id is absent.
 */
package com.sellelia.filelock.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sellelia.applock.R;

public class FileLockVaultDialog$$ViewBinder<T extends FileLockVaultDialog> implements ViewBinder<T> {
    @Override
    public final Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first so the cancel view can be stored on it below. unbind needs
        // that view to remove the click listener.
        Unbinder retView = new VaultUnbinder(target);

        target.mImgVaultBox = (ImageView) Finder.castView((View) finder.findRequiredView(source, R.id.m_img_vault_box, "field 'mImgVaultBox'"));

        target.mImgVaultShadow = (ImageView) Finder.castView((View) finder.findRequiredView(source, R.id.m_img_vault_shadow, "field 'mImgVaultShadow'"));

        target.relativeDecryptBody = (RelativeLayout) Finder.castView((View) finder.findRequiredView(source, R.id.relative_decrypt_body, "field 'relativeDecryptBody'"));

        target.mImgVaultOk = (ImageView) Finder.castView((View) finder.findRequiredView(source, R.id.m_img_vault_ok, "field 'mImgVaultOk'"));

        target.mTextSummary = (TextView) Finder.castView((View) finder.findRequiredView(source, R.id.m_text_summary, "field 'mTextSummary'"));

        // The description names both the field and the method, so a missing-view error points at
        // both bindings that depend on this id.
        View view = (View) finder.findRequiredView(source, R.id.m_text_cancel_check, "field 'mTextCancelCheck' and method 'onClick'");

        target.mTextCancelCheck = (TextView) Finder.castView(view);

        ((VaultUnbinder) retView).cancelView = view;

        // The debouncing listener drops repeat clicks that arrive before the first is handled, so
        // one tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mRelativeRoot = (RelativeLayout) Finder.castView((View) finder.findRequiredView(source, R.id.m_relative_root, "field 'mRelativeRoot'"));

        target.mRelativeDrop = (RelativeLayout) Finder.castView((View) finder.findRequiredView(source, R.id.m_relative_drop, "field 'mRelativeDrop'"));

        return retView;
    }

    /**
     * Holds the bound dialog until unbind. cancelView is kept because it is the only view with a
     * listener to remove.
     */
    protected static final class VaultUnbinder<T extends FileLockVaultDialog> implements Unbinder {
        private T target;
        View cancelView;

        protected VaultUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call fails here, because the first call already set target to null.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            T t = this.target;

            t.mImgVaultBox = null;

            t.mImgVaultShadow = null;

            t.relativeDecryptBody = null;

            t.mImgVaultOk = null;

            t.mTextSummary = null;

            // The listener is detached so the cancel view no longer holds a reference to the
            // dialog through the anonymous click handler.
            this.cancelView.setOnClickListener(null);

            t.mTextCancelCheck = null;

            t.mRelativeRoot = null;

            t.mRelativeDrop = null;

            this.target = null;
        }
    }

}
