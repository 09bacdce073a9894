/*
 * Binds the preference screen's views to the activity's fields, sends their clicks to one handler,
 * and returns an object that undoes this. bind finds each view by id in the source through the
 * Finder and casts it into the matching activity field. It records each clickable view in an
 * UnbindHolder and attaches a debounced listener that forwards to the activity's onClick. unbind
 * reverses this once: it removes the recorded listeners, nulls the activity's fields, then drops
 * its target so a second call throws.
 */
package com.sellelia.applock.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sellelia.applock.R;
import com.sellelia.common.widget.AppLockPreference;
import com.sellelia.common.widget.AppLockTitleBar;

public class PreferenceSettingActivity$$ViewBinder<T extends PreferenceSettingActivity> implements ViewBinder {
  @Override
  public final Unbinder bind(Finder finder, Object target, Object source) {
    // The cast is to the concrete activity class, not to T, so a target of any other type fails
    // here before any view is looked up.
    final PreferenceSettingActivity activity = (PreferenceSettingActivity) target;
    // The holder keeps its own references to every view that gets a click listener. The privacy
    // row has no activity field, so unbind could reach it only through the holder.
    UnbindHolder<PreferenceSettingActivity> holder = new UnbindHolder<>(activity);
    View view;
    // findRequiredView throws when the id is missing from the source; the description names the
    // field and method that needed it, so the failure says which binding broke.
    view = (View) finder.findRequiredView(source, R.id.ap_lock_status, "field 'apLockStatus' and method 'onClick'");
    activity.apLockStatus = (AppLockPreference) Finder.castView(view);
    holder.lockStatusView = view;
    // A DebouncingOnClickListener drops further clicks until the previous click has been handled,
    // so a fast double tap on a row reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ap_unlock_setting, "field 'apUnlockSetting' and method 'onClick'");
    activity.apUnlockSetting = (AppLockPreference) Finder.castView(view);
    holder.unlockSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ap_fingerprint_lock, "field 'apFingerprintLock' and method 'onClick'");
    activity.apFingerprintLock = (AppLockPreference) Finder.castView(view);
    holder.fingerprintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ap_lock_screen_relock, "field 'apLockScreenRelock' and method 'onClick'");
    activity.apLockScreenRelock = (AppLockPreference) Finder.castView(view);
    holder.relockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ap_check_update, "field 'apCheckUpdate' and method 'onClick'");
    activity.apCheckUpdate = (AppLockPreference) Finder.castView(view);
    holder.checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ap_rate_app, "field 'apRateApp' and method 'onClick'");
    activity.apRateApp = (AppLockPreference) Finder.castView(view);
    holder.rateAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ap_feedback, "field 'apFeedback' and method 'onClick'");
    activity.apFeedback = (AppLockPreference) Finder.castView(view);
    holder.feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.m_show_pattern, "field 'mShowPattern' and method 'onClick'");
    activity.mShowPattern = (AppLockPreference) Finder.castView(view);
    holder.showPatternView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ap_security_setting, "field 'mSecuritySetting' and method 'onClick'");
    activity.mSecuritySetting = (AppLockPreference) Finder.castView(view);
    holder.securitySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    // llSetting is bound as a field only, with no click method, so it gets no listener and the
    // holder does not record it.
    activity.llSetting = (LinearLayout) Finder.castView((View) finder.findRequiredView(source, R.id.ll_setting, "field 'llSetting'"));
    view = (View) finder.findRequiredView(source, R.id.m_new_lock, "field 'mNewLock' and method 'onClick'");
    activity.mNewLock = (AppLockPreference) Finder.castView(view);
    holder.newLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    // The version label and the title bar are also plain field bindings; unbind only nulls them.
    activity.mTvRightNum = (TextView) Finder.castView((View) finder.findRequiredView(source, R.id.tv_right_num, "field 'mTvRightNum'"));
    activity.mTitleBar = (AppLockTitleBar) Finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'"));
    // The privacy row is bound only to onClick. The activity has no field for it, so the holder's
    // privacyView is its only reference.
    view = (View) finder.findRequiredView(source, R.id.privacy, "method 'onClick'");
    holder.privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    // The caller has to keep this Unbinder and call unbind when the views go away, or the
    // listeners keep referring to the activity.
    return holder;
  }

  /**
   * Holds what unbind needs after bind returns: the activity and the views that carry click
   * listeners.
   */
  protected static final class UnbindHolder<T extends PreferenceSettingActivity> implements Unbinder {
    /**
     * target stays non-null between bind and unbind and doubles as the flag that says whether the
     * bindings are still live.
     */
    private T target;

    View lockStatusView;

    View unlockSettingView;

    View fingerprintView;

    View relockView;

    View checkUpdateView;

    View rateAppView;

    View feedbackView;

    View showPatternView;

    View securitySettingView;

    View newLockView;

    View privacyView;

    protected UnbindHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already nulled and throws IllegalStateException rather than
      // clearing listeners again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      T target = this.target;

      lockStatusView.setOnClickListener(null);
      target.apLockStatus = null;
      unlockSettingView.setOnClickListener(null);
      target.apUnlockSetting = null;
      fingerprintView.setOnClickListener(null);
      target.apFingerprintLock = null;
      relockView.setOnClickListener(null);
      target.apLockScreenRelock = null;
      checkUpdateView.setOnClickListener(null);
      target.apCheckUpdate = null;
      rateAppView.setOnClickListener(null);
      target.apRateApp = null;
      feedbackView.setOnClickListener(null);
      target.apFeedback = null;
      showPatternView.setOnClickListener(null);
      target.mShowPattern = null;
      securitySettingView.setOnClickListener(null);
      target.mSecuritySetting = null;
      // Fields that have no listener are only nulled.
      target.llSetting = null;
      newLockView.setOnClickListener(null);
      target.mNewLock = null;
      target.mTvRightNum = null;
      target.mTitleBar = null;
      privacyView.setOnClickListener(null);

      // Clearing target last means a failure partway through the clearing leaves the holder still
      // marked as bound.
      this.target = null;
    }
  }
}
