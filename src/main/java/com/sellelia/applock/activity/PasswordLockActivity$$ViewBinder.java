package com.sellelia.applock.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sellelia.applock.R;
import com.sellelia.applock.widget.PasswordRelative;

public class PasswordLockActivity$$ViewBinder<T extends PasswordLockActivity>
        extends LockBaseActivity$$ViewBinder {

    @Override
    public final Unbinder bindActivity(Finder finder, LockBaseActivity target, Object source) {
        return bindFields(finder, (T) (PasswordLockActivity) target, source);
    }

    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        return bindFields(finder, (T) (PasswordLockActivity) target, source);
    }

    @Override
    protected final ActivityUnbinder createBindings(LockBaseActivity target) {
        PasswordLockActivity lockBaseAct = (PasswordLockActivity) target;
        return new PasswordLockActivity$$ViewBinder.PasswordLockBindings(lockBaseAct);
    }

    private Unbinder bindFields(Finder finder, T target, Object source) {
        PasswordLockBindings lockBaseActUB = (PasswordLockBindings) super.bindActivity(finder, target, source);
        target.mPasswordRelative = Finder.a((View) finder.findRequiredView
                (source, R.id.m_password_relative, "field 'mPasswordRelative'"));
        return lockBaseActUB;
    }

    protected static final class PasswordLockBindings<T extends PasswordLockActivity>
            extends PasswordLockActivity$$ViewBinder.ActivityUnbinder {

        @Override
        protected final void clearFields(LockBaseActivity baseActivity) {
            PasswordLockActivity lockBaseAct = (PasswordLockActivity) baseActivity;
            super.clearFields((T) lockBaseAct);
            lockBaseAct.mPasswordRelative = null;
        }

        protected PasswordLockBindings(T target) {
            super(target);
        }
    }
}
