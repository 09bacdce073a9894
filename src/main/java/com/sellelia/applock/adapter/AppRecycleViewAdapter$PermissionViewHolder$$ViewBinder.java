/*
 * Wires the six views of a permission card into a PermissionViewHolder and returns an Unbinder
 * that later clears them. bind finds each view by resource id through findRequiredView and casts
 * it to its field type; the unbinder keeps the target until unbind. unbind can run only once,
 * after bind, because it clears its own target reference as its last step. The id-to-field pairing
 * must match the fields that onBindViewHolder reads.
 */
package com.sellelia.applock.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sellelia.applock.R;

public class AppRecycleViewAdapter$PermissionViewHolder$$ViewBinder<T extends AppRecycleViewAdapter.PermissionViewHolder> implements ViewBinder {
  protected static final class PermissionViewHolderUnbinder<T extends AppRecycleViewAdapter.PermissionViewHolder> implements Unbinder {
    private T target;

    protected PermissionViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is null only after an earlier unbind, so calling unbind twice throws here.
      if (this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      T target = this.target;

      target.mParentLayout = null;
      target.mPermissionTitle = null;
      target.mPermissionMessage = null;
      target.mPermissionLeft = null;
      target.mPermissionRight = null;
      target.mPermissionBg = null;

      // Clearing the reference is the marker the check above tests on the next call.
      this.target = null;
    }
  }

  @Override
  public final Unbinder bind(Finder finder, Object target, Object source) {
    T t = (T)target;
    PermissionViewHolderUnbinder<T> viewBinding = new PermissionViewHolderUnbinder<T>(t);
    View view;
    // The text passed along names the field, so a lookup failure says which field was left
    // unfilled.
    view = finder.findRequiredView(source, R.id.m_parent_layout, "field 'mParentLayout'");
    // mParentLayout is a plain View, so it needs no cast helper.
    t.mParentLayout = (View) view;
    view = finder.findRequiredView(source, R.id.m_permission_title, "field 'mPermissionTitle'");
    t.mPermissionTitle = (TextView) Finder.castView(view);
    view = finder.findRequiredView(source, R.id.m_permission_message, "field 'mPermissionMessage'");
    t.mPermissionMessage = (TextView) Finder.castView(view);
    view = finder.findRequiredView(source, R.id.m_permission_left, "field 'mPermissionLeft'");
    t.mPermissionLeft = (TextView) Finder.castView(view);
    view = finder.findRequiredView(source, R.id.m_permission_right, "field 'mPermissionRight'");
    t.mPermissionRight = (TextView) Finder.castView(view);
    // The background image id has a different prefix from the other ids, but it still fills
    // mPermissionBg.
    view = finder.findRequiredView(source, R.id.applock_permission_bg, "field 'mPermissionBg'");
    t.mPermissionBg = (ImageView) Finder.castView(view);
    return viewBinding;
  }
}
