/*
 * Binds the security-question screen's views onto a SecuritySettingActivity and returns a holder
 * that can undo the binding. bind looks up each view by id, casts it into the matching activity
 * field, and gives the two question rows and the save button a click listener that forwards to the
 * activity's onClick. Those three views are kept in the holder because unbind must clear their
 * listeners before it nulls the activity's fields. Each bind call makes its own holder, and that
 * holder can be unbound only once.
 */
package com.sellelia.applock.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sellelia.applock.R;
import com.sellelia.common.widget.AppLockPreference;
import com.sellelia.common.widget.AppLockTitleBar;

public class SecuritySettingActivity$$ViewBinder<T extends SecuritySettingActivity> implements ViewBinder {
  @Override
  public final Unbinder bind(final Finder finder, Object targetObject, Object source) {
    final SecuritySettingActivity target = (SecuritySettingActivity) targetObject;
    // A new holder is made on every bind call; it keeps the target and the clickable views so that
    // unbind can reverse this method.
    SecuritySettingBindings<SecuritySettingActivity> unbinder = new SecuritySettingBindings<>(target);
    View view;
    // findRequiredView fails instead of returning nothing when the id is absent from source, and
    // the quoted text names the binding in that failure.
    view = (View) finder.findRequiredView(source, R.id.m_pref_question1, "field 'mPrefQuestion1' and method 'onClick'");
    target.mPrefQuestion1 = (AppLockPreference) Finder.castView(view);
    unbinder.prefQuestion1View = view;
    // Butter Knife's debouncing listener drops a repeat click that arrives before the previous one
    // has been released, so a double tap on a row or on save reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The answer fields and their empty-answer labels get no listener, so the holder does not need
    // to keep them.
    target.mEditAnswer1 = (EditText) Finder.castView((View) finder.findRequiredView(source, R.id.m_edit_answer1, "field 'mEditAnswer1'"));
    target.mTextNull1 = (TextView) Finder.castView((View) finder.findRequiredView(source, R.id.m_text_null1, "field 'mTextNull1'"));
    view = (View) finder.findRequiredView(source, R.id.m_pref_question2, "field 'mPrefQuestion2' and method 'onClick'");
    target.mPrefQuestion2 = (AppLockPreference) Finder.castView(view);
    unbinder.prefQuestion2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mEditAnswer2 = (EditText) Finder.castView((View) finder.findRequiredView(source, R.id.m_edit_answer2, "field 'mEditAnswer2'"));
    target.mTextNull2 = (TextView) Finder.castView((View) finder.findRequiredView(source, R.id.m_text_null2, "field 'mTextNull2'"));
    view = (View) finder.findRequiredView(source, R.id.button_save, "field 'buttonSave' and method 'onClick'");
    target.buttonSave = (TextView) Finder.castView(view);
    unbinder.saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTextYellowTip = (TextView) Finder.castView((View) finder.findRequiredView(source, R.id.m_text_yellow_tip, "field 'mTextYellowTip'"));
    target.mTitleBar = (AppLockTitleBar) Finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'"));
    return unbinder;
  }

  protected final static class SecuritySettingBindings<T extends SecuritySettingActivity> implements Unbinder {
    private T target;

    View prefQuestion1View;

    View prefQuestion2View;

    View saveButtonView;

    protected SecuritySettingBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The last line nulls target, which marks the holder as spent, so a second unbind throws
      // here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Removing the listener drops the anonymous class's captured reference to the activity, so
      // the view no longer leads back to it.
      prefQuestion1View.setOnClickListener(null);
      target.mPrefQuestion1 = null;
      target.mEditAnswer1 = null;
      target.mTextNull1 = null;
      prefQuestion2View.setOnClickListener(null);
      target.mPrefQuestion2 = null;
      target.mEditAnswer2 = null;
      target.mTextNull2 = null;
      saveButtonView.setOnClickListener(null);
      target.buttonSave = null;
      target.mTextYellowTip = null;
      target.mTitleBar = null;
      target = null;
    }
  }
}
