/*
 * Binds the unlock-settings screen's two option rows and its title bar onto an
 * UnlockSettingActivity. Both rows get a listener that forwards clicks to the activity's onClick,
 * and both are kept in the returned holder. The holder's unbind clears those listeners and nulls
 * the three fields, and it can run once per bind.
 */
package com.sellelia.applock.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sellelia.applock.R;
import com.sellelia.common.widget.AppLockTitleBar;

public class UnlockSettingActivity$$ViewBinder<T extends UnlockSettingActivity> implements ViewBinder {
  @Override
  public final Unbinder bind(final Finder finder, Object targetObject, Object source) {
    final UnlockSettingActivity target = (UnlockSettingActivity) targetObject;
    // A new holder is made on every bind call, holding the target and the two clickable rows.
    UnlockSettingBindings<UnlockSettingActivity> unbinder = new UnlockSettingBindings<>(target);
    View view;
    // A missing id makes findRequiredView fail with the quoted description instead of leaving the
    // field null.
    view = (View) finder.findRequiredView(source, R.id.m_text_pattern, "field 'mTextPattern' and method 'onClick'");
    target.mTextPattern = (TextView) Finder.castView(view);
    unbinder.patternView = view;
    // The listener is debounced, so a quick double tap starts the chosen setup screen once rather
    // than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.m_text_password, "field 'mTextPassword' and method 'onClick'");
    target.mTextPassword = (TextView) Finder.castView(view);
    unbinder.passwordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The title bar takes no clicks here, so only its field is set and the holder does not keep
    // it.
    target.mTitleBar = (AppLockTitleBar) Finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'"));
    return unbinder;
  }

  protected final static class UnlockSettingBindings<T extends UnlockSettingActivity> implements Unbinder {
    private T target;

    View patternView;

    View passwordView;

    protected UnlockSettingBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The holder is single-use: the last line nulls target, so a second unbind throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clearing the listener drops its captured reference to the activity.
      patternView.setOnClickListener(null);
      target.mTextPattern = null;
      passwordView.setOnClickListener(null);
      target.mTextPassword = null;
      target.mTitleBar = null;
      target = null;
    }
  }
}
