/*
 * Extends the base lock-screen binder so it also binds the pattern view. bind runs the base
 * binding, looks up mPatternView and returns the base result cast to PatternLockBindings. That
 * cast relies on the base bind returning the unbinder built by createUnbinder. On unbind,
 * releaseFields clears the base fields first and then the pattern view.
 */
package com.sellelia.applock.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.amnix.materiallockview.MaterialLockView;
import com.sellelia.applock.R;

public class PatternLockActivity$$ViewBinder<T extends PatternLockActivity>
        extends LockBaseActivity$$ViewBinder<T> {

    @Override
    public final Unbinder bind(Finder finder, T target, Object source) {
        // Delegates to bindFields, so the base views are bound before the pattern view.
        return bindFields(finder, target, source);
    }

    @Override
    protected final ActivityUnbinder<T> createUnbinder(T target) {
        PatternLockActivity lockBaseAct = (PatternLockActivity) target;
        return new PatternLockActivity$$ViewBinder.PatternLockBindings(lockBaseAct);
    }

    private Unbinder bindFields(Finder finder, T target, Object source) {
        // The cast holds only if the base bind returns the object created by this class's
        // createUnbinder.
        PatternLockBindings lockBaseActUB = (PatternLockBindings) super.bind(finder, target, source);
        target.mPatternView = Finder.castView((View) finder.findRequiredView
                (source, R.id.m_pattern_view, "field 'mPatternView'"));
        return lockBaseActUB;
    }

    protected static final class PatternLockBindings<T extends PatternLockActivity>
            extends LockBaseActivity$$ViewBinder.ActivityUnbinder<T> {

        @Override
        protected final void releaseFields(T baseActivity) {
            PatternLockActivity lockBaseAct = baseActivity;
            // The base fields are released first, then the field this subclass adds.
            super.releaseFields((T) lockBaseAct);
            lockBaseAct.mPatternView = null;
        }

        protected PatternLockBindings(T target) {
            super(target);
        }
    }
}
