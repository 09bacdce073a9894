/*
 * Wires six views of one app-list row into an AppViewHolder and returns an Unbinder that clears
 * those same six fields. bind looks up each view by resource id with findRequiredView and casts it
 * to the field's type. The returned unbinder holds the target until unbind runs, so bind must come
 * before unbind, and unbind can run only once.
 */
package com.sellelia.applock.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sellelia.applock.R;

public class AppRecycleViewAdapter$AppViewHolder$$ViewBinder<T extends AppRecycleViewAdapter.AppViewHolder> implements ViewBinder {
  protected static final class AppViewHolderUnbinder<T extends AppRecycleViewAdapter.AppViewHolder> implements Unbinder {
    private T target;

    protected AppViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, because the last step below clears it; a second
      // call fails here rather than silently doing nothing.
      if (this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      T target = this.target;

      target.mViewLine = null;
      target.mIcon = null;
      target.mAppName = null;
      target.mAppLock = null;
      target.mIvRedDot = null;
      target.mRootLayout = null;

      // Dropping the target reference is what makes the check above reject any later call.
      this.target = null;
    }
  }

  @Override
  public final Unbinder bind(Finder finder, Object target, Object source) {
    T t = (T)target;
    AppViewHolderUnbinder<T> viewBinding = new AppViewHolderUnbinder<T>(t);
    View view;
    // The description string names the holder field, so a missing view reports which field could
    // not be filled.
    view = finder.findRequiredView(source, R.id.m_view_line, "field 'mViewLine'");
    // mViewLine is declared as a plain View, so no castView step is needed here.
    t.mViewLine = (View) view;
    view = finder.findRequiredView(source, R.id.m_icon, "field 'mIcon'");
    t.mIcon = (ImageView) Finder.castView(view);
    view = finder.findRequiredView(source, R.id.m_packname, "field 'mAppName'");
    t.mAppName = (TextView) Finder.castView(view);
    view = finder.findRequiredView(source, R.id.m_app_lock, "field 'mAppLock'");
    t.mAppLock = (ImageView) Finder.castView(view);
    view = finder.findRequiredView(source, R.id.iv_red_dot, "field 'mIvRedDot'");
    t.mIvRedDot = (ImageView) Finder.castView(view);
    view = finder.findRequiredView(source, R.id.m_root_layout, "field 'mRootLayout'");
    t.mRootLayout = (RelativeLayout) Finder.castView(view);
    return viewBinding;
  }
}
