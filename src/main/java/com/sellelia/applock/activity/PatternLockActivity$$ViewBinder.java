package com.sellelia.applock.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.amnix.materiallockview.MaterialLockView;
import com.sellelia.applock.R;

public class PatternLockActivity$$ViewBinder<T extends PatternLockActivity>
        extends LockBaseActivity$$ViewBinder {

    @Override
    public final Unbinder bindActivity(Finder finder, LockBaseActivity target, Object source) {
        return bindFields(finder, (T) (PatternLockActivity) target, source);
    }

    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        return bindFields(finder, (T) (PatternLockActivity) target, source);
    }

    @Override
    protected final ActivityUnbinder createBindings(LockBaseActivity target) {
        PatternLockActivity lockBaseAct = (PatternLockActivity) target;
        return new PatternLockActivity$$ViewBinder.PatternLockBindings(lockBaseAct);
    }

    private Unbinder bindFields(Finder finder, T target, Object source) {
        PatternLockBindings lockBaseActUB = (PatternLockBindings) super.bindActivity(finder, target, source);
        target.mPatternView = Finder.a((View) finder.findRequiredView
                (source, R.id.m_pattern_view, "field 'mPatternView'"));
        return lockBaseActUB;
    }

    protected static final class PatternLockBindings<T extends PatternLockActivity>
            extends PatternLockActivity$$ViewBinder.ActivityUnbinder {

        @Override
        protected final void clearFields(LockBaseActivity baseActivity) {
            PatternLockActivity lockBaseAct = (PatternLockActivity) baseActivity;
            super.clearFields((T) lockBaseAct);
            lockBaseAct.mPatternView = null;
        }

        protected PatternLockBindings(T target) {
            super(target);
        }
    }
}
