/*
 * ButterKnife binder for PhotoVaultFolderActivity. On top of the base folder bindings, it finds
 * the required iv_add_photo view and routes its clicks to target.onClick through a debouncing
 * listener. It keeps the view in InnerUnbinder so clearViews can detach the listener.
 */
package com.sellelia.filelock.zphoto.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sellelia.applock.R;
import com.sellelia.filelock.activity.base.BaseFileFolderActivity$$ViewBinder;

public class PhotoVaultFolderActivity$$ViewBinder<T extends PhotoVaultFolderActivity> extends BaseFileFolderActivity$$ViewBinder<T> {


    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The cast relies on createBinding below returning an InnerUnbinder.
        InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.iv_add_photo, "method 'onClick'");
        unbinder.ivAddPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        return unbinder;
    }

    @Override
    public InnerUnbinder<T> createBinding(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static final class InnerUnbinder<T extends PhotoVaultFolderActivity>
            extends BaseFileFolderActivity$$ViewBinder.FolderBinding<T> {
        View ivAddPhoto;

        protected InnerUnbinder(T target) {
            super(target);
        }

        @Override
        public final void clearViews(T target) {
            super.clearViews(target);
            // Drops the click listener, which captures the target, so the view no longer holds the
            // activity after unbinding.
            ivAddPhoto.setOnClickListener(null);
        }
    }
}
