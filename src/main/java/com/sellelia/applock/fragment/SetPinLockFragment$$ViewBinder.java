package com.sellelia.applock.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c;

import com.sellelia.applock.R;
import com.sellelia.applock.widget.PasswordRelative;

/**
 * Assigns the views of SetPinLockFragment from the inflated source and returns an unbinder for
 * them.
 */
public class SetPinLockFragment$$ViewBinder<T extends SetPinLockFragment> implements c {

    @Override
    public final Unbinder a(b_2 finder, Object target, Object source) {
        SetPinLockFragment fragment = (SetPinLockFragment) target;
        PinViewUnbinder<SetPinLockFragment> unbinder = new PinViewUnbinder<>(fragment);
        fragment.mPasswordRelative = (PasswordRelative) b_2.a((View) finder.a(source, R.id.m_password_relative, "field 'mPasswordRelative'"));
        fragment.mTextMessage = (TextView) b_2.a((View) finder.a(source, R.id.m_text_message, "field 'mTextMessage'"));
        fragment.mRelativePassword = (RelativeLayout) b_2.a((View) finder.a(source, R.id.m_relative_password, "field 'mRelativePassword'"));
        fragment.mImageLogo = (ImageView) b_2.a((View) finder.a(source, R.id.m_image_logo, "field 'mImageLogo'"));
        return unbinder;
    }

    /**
     * Nulls the PIN fragment's view fields; a second unbind call throws.
     */
    protected static final class PinViewUnbinder<T extends SetPinLockFragment> implements Unbinder {
        private T target;

        protected PinViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Guards against unbinding twice; p() calls unbind only when unbinder is not null.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                T target = this.target;
                target.mPasswordRelative = null;
                target.mTextMessage = null;
                target.mRelativePassword = null;
                target.mImageLogo = null;
                this.target = null;
            }
        }
    }
}
