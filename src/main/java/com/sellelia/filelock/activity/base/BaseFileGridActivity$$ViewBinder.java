/*
 * Wires the grid screen's views and click handling into a BaseFileGridActivity. bind looks up each
 * view by id, stores six of them in activity fields, and routes clicks on the operate button and
 * on the image and text select controls to the activity's single onClick. Each route goes through
 * DebouncingOnClickListener, which ignores further clicks until the first one has been handled.
 * GridBinding keeps its own references to the three clickable views so unbind can remove their
 * listeners after clearing the fields; unbind works once and throws on a second call.
 */
package com.sellelia.filelock.activity.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sellelia.applock.R;
import com.sellelia.common.widget.FileLockTitleBar;

public class BaseFileGridActivity$$ViewBinder<T extends BaseFileGridActivity> implements ViewBinder {
    @Override
    public final Unbinder bind(final Finder finder, final Object target, Object source) {
        // The cast checks only against BaseFileGridActivity, so a target of another class fails
        // here with ClassCastException.
        T activity = (T) target;
        GridBinding<T> binder = new GridBinding<>(activity);
        activity.mTitleBar = Finder.castView(finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'"));
        // One lookup serves both the field and the click route, which is why the description names
        // both.
        View operateBtnView = finder.findRequiredView(source, R.id.operate_btn, "field 'mOperateBtn' and method 'onClick'");
        activity.mOperateBtn = operateBtnView;
        // Also kept in the binding, so unbind can reach the view through its own reference.
        binder.operateBtn = operateBtnView;
        operateBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All three listeners call the same onClick, which tells the controls apart by
                // view id.
                activity.onClick(view);
            }
        });
        activity.mFloatingActionIcon = Finder.castView(finder.findRequiredView(source, R.id.floating_action_icon, "field 'mFloatingActionIcon'"));
        activity.mEmptyView = finder.findRequiredView(source, R.id.empty, "field 'mEmptyView'");
        activity.mFileTypeIcon = Finder.castView(finder.findRequiredView(source, R.id.m_file_type_icon, "field 'mFileTypeIcon'"));
        activity.mTvNoImage = Finder.castView(finder.findRequiredView(source, R.id.m_file_message, "field 'mTvNoImage'"));
        // This view has no activity field; the binding is its only holder.
        View imgSelect = finder.findRequiredView(source, R.id.file_bar_img_select, "method 'onClick'");
        binder.imgSelect = imgSelect;
        imgSelect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        View textSelect = finder.findRequiredView(source, R.id.file_bar_text_select, "method 'onClick'");
        binder.textSelect = textSelect;
        textSelect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        return binder;
    }

    protected static final class GridBinding<T extends BaseFileGridActivity> implements Unbinder {
        private T target;

        View operateBtn;
        View imgSelect;
        View textSelect;

        protected GridBinding(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran, so a second call is rejected.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mTitleBar = null;
            // Clearing the listeners drops the anonymous listeners, which hold the activity, from
            // the views.
            operateBtn.setOnClickListener(null);
            target.mOperateBtn = null;
            target.mFloatingActionIcon = null;
            target.mEmptyView = null;
            target.mFileTypeIcon = null;
            target.mTvNoImage = null;
            imgSelect.setOnClickListener(null);
            textSelect.setOnClickListener(null);
            target = null;
        }
    }
}
