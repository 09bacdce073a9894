package com.sellelia.applock.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;
import butterknife.a.c;

import com.sellelia.applock.R;
import com.sellelia.common.widget.AppLockTitleBar;

/**
 * Binds mTextPattern, mTextPassword and mTitleBar. Both text views send clicks to onClick, which
 * switches on the view id.
 */
public class UnlockSettingActivity$$ViewBinder<T extends UnlockSettingActivity> implements c {
  @Override
  public final Unbinder a(final b_2 finder, Object targetObject, Object source) {
    final UnlockSettingActivity target = (UnlockSettingActivity) targetObject;
    UnlockSettingBindings<UnlockSettingActivity> unbinder = new UnlockSettingBindings<>(target);
    View view;
    view = (View) finder.a(source, R.id.m_text_pattern, "field 'mTextPattern' and method 'onClick'");
    target.mTextPattern = (TextView) b_2.a(view);
    // The view is kept on the unbinder so its click listener can be cleared in unbind.
    unbinder.patternView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public final void a(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = (View) finder.a(source, R.id.m_text_password, "field 'mTextPassword' and method 'onClick'");
    target.mTextPassword = (TextView) b_2.a(view);
    unbinder.passwordView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public final void a(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTitleBar = (AppLockTitleBar) b_2.a((View) finder.a(source, R.id.title_bar, "field 'mTitleBar'"));
    return unbinder;
  }

  /**
   * Holds the target and the two clickable views until unbind clears them.
   */
  protected final static class UnlockSettingBindings<T extends UnlockSettingActivity> implements Unbinder {
    private T target;

    View patternView;

    View passwordView;

    protected UnlockSettingBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is nulled at the end of the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      patternView.setOnClickListener(null);
      target.mTextPattern = null;
      passwordView.setOnClickListener(null);
      target.mTextPassword = null;
      target.mTitleBar = null;
      target = null;
    }
  }
}
