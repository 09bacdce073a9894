/*
 * Looks up the pattern-setup fragment's five views in a source view by resource id, casts each one
 * to its field's type and assigns it into the fragment. bind returns an unbinder that later nulls
 * those same five fields. The two must be used in order: bind once, then unbind once, because a
 * second unbind throws.
 */
package com.sellelia.applock.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amnix.materiallockview.MaterialLockView;
import com.sellelia.applock.R;

public class SetPatternLockFragment$$ViewBinder<T extends SetPatternLockFragment> implements ViewBinder {

    /**
     * Each lookup passes a description of its field, so a missing id can be reported by name. The
     * unbinder is created before the lookups but is returned only if all five succeed; if one
     * throws, any fields already assigned stay set.
     */
    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        SetPatternLockFragment fragment = (SetPatternLockFragment) target;
        PatternViewUnbinder<SetPatternLockFragment> unbinder = new PatternViewUnbinder<>(fragment);
        fragment.mPatternView = (MaterialLockView) Finder.castView((View) finder.findRequiredView(source, R.id.m_pattern_view, "field 'mPatternView'"));
        fragment.mTextMessage = (TextView) Finder.castView((View) finder.findRequiredView(source, R.id.m_text_message, "field 'mTextMessage'"));
        fragment.mImageLogo = (ImageView) Finder.castView((View) finder.findRequiredView(source, R.id.m_image_logo, "field 'mImageLogo'"));
        fragment.mTextFirstMessage = (TextView) Finder.castView((View) finder.findRequiredView(source, R.id.m_text_first_message, "field 'mTextFirstMessage'"));
        fragment.mRelativeRemind = (RelativeLayout) Finder.castView((View) finder.findRequiredView(source, R.id.m_relative_remind, "field 'mRelativeRemind'"));
        return unbinder;
    }

    /**
     * Holds the fragment between bind and unbind. A non-null target means the views are still
     * bound.
     */
    protected static final class PatternViewUnbinder<T extends SetPatternLockFragment> implements Unbinder {
        private T target;

        protected PatternViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind has already run, so a repeated call fails instead of
            // passing silently.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                T target = this.target;
                target.mPatternView = null;
                target.mTextMessage = null;
                target.mImageLogo = null;
                target.mTextFirstMessage = null;
                target.mRelativeRemind = null;
                // Clearing the reference releases the fragment and makes any later unbind call
                // throw.
                this.target = null;
            }
        }
    }
}
