/*
 * Extends the base lock-screen binder so it also binds the password input view. bind runs the base
 * binding, then looks up mPasswordRelative and returns the base result. That result is cast to
 * PasswordLockBindings, which relies on the base bind returning the unbinder built by
 * createUnbinder. On unbind, releaseFields clears the base fields first and then the password
 * view.
 */
package com.sellelia.applock.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sellelia.applock.R;
import com.sellelia.applock.widget.PasswordRelative;

public class PasswordLockActivity$$ViewBinder<T extends PasswordLockActivity>
        extends LockBaseActivity$$ViewBinder<T> {

    @Override
    public final Unbinder bind(Finder finder, T target, Object source) {
        // Delegates to bindFields, so the base views are bound before the password view.
        return bindFields(finder, target, source);
    }

    @Override
    protected final ActivityUnbinder<T> createUnbinder(T target) {
        PasswordLockActivity lockBaseAct = (PasswordLockActivity) target;
        return new PasswordLockActivity$$ViewBinder.PasswordLockBindings(lockBaseAct);
    }

    private Unbinder bindFields(Finder finder, T target, Object source) {
        // The cast holds only if the base bind returns the object created by this class's
        // createUnbinder.
        PasswordLockBindings lockBaseActUB = (PasswordLockBindings) super.bind(finder, target, source);
        target.mPasswordRelative = Finder.castView((View) finder.findRequiredView
                (source, R.id.m_password_relative, "field 'mPasswordRelative'"));
        return lockBaseActUB;
    }

    protected static final class PasswordLockBindings<T extends PasswordLockActivity>
            extends LockBaseActivity$$ViewBinder.ActivityUnbinder<T> {

        @Override
        protected final void releaseFields(T baseActivity) {
            PasswordLockActivity lockBaseAct = baseActivity;
            // The base fields are released first, then the field this subclass adds.
            super.releaseFields((T) lockBaseAct);
            lockBaseAct.mPasswordRelative = null;
        }

        protected PasswordLockBindings(T target) {
            super(target);
        }
    }
}
