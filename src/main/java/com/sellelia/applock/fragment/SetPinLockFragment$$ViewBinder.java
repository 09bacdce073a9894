/*
 * Finds the PIN-setup fragment's four views in a source view by id, casts each one and assigns it
 * into the fragment, then returns an unbinder that nulls those four fields. Unbinding a second
 * time throws.
 */
package com.sellelia.applock.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sellelia.applock.R;
import com.sellelia.applock.widget.PasswordRelative;

public class SetPinLockFragment$$ViewBinder<T extends SetPinLockFragment> implements ViewBinder {

    /**
     * If a required view is missing, the lookup throws and no unbinder is returned. Fields already
     * assigned stay set.
     */
    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        SetPinLockFragment fragment = (SetPinLockFragment) target;
        PinViewUnbinder<SetPinLockFragment> unbinder = new PinViewUnbinder<>(fragment);
        fragment.mPasswordRelative = (PasswordRelative) Finder.castView((View) finder.findRequiredView(source, R.id.m_password_relative, "field 'mPasswordRelative'"));
        fragment.mTextMessage = (TextView) Finder.castView((View) finder.findRequiredView(source, R.id.m_text_message, "field 'mTextMessage'"));
        fragment.mRelativePassword = (RelativeLayout) Finder.castView((View) finder.findRequiredView(source, R.id.m_relative_password, "field 'mRelativePassword'"));
        fragment.mImageLogo = (ImageView) Finder.castView((View) finder.findRequiredView(source, R.id.m_image_logo, "field 'mImageLogo'"));
        return unbinder;
    }

    /**
     * Keeps the fragment until unbind. A null target marks it as already unbound.
     */
    protected static final class PinViewUnbinder<T extends SetPinLockFragment> implements Unbinder {
        private T target;

        protected PinViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Guards against unbinding twice; onDestroyView() calls unbind only when unbinder is
            // not null.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                T target = this.target;
                target.mPasswordRelative = null;
                target.mTextMessage = null;
                target.mRelativePassword = null;
                target.mImageLogo = null;
                // Releasing the fragment makes a later unbind call take the throwing branch.
                this.target = null;
            }
        }
    }
}
