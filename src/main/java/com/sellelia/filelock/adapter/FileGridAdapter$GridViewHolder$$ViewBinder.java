/*
 * Binds the four views of a file grid cell into GridViewHolder's fields by resource id, and
 * returns a GridUnbinder that clears them. Every view is required, so a layout missing one of the
 * ids fails during bind. The unbinder holds the holder until its single allowed unbind call.
 */
package com.sellelia.filelock.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sellelia.applock.R;

public class FileGridAdapter$GridViewHolder$$ViewBinder<T extends FileGridAdapter.GridViewHolder>
        implements ViewBinder {

    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        FileGridAdapter.GridViewHolder viewHolder = (FileGridAdapter.GridViewHolder) target;
        GridUnbinder<FileGridAdapter.GridViewHolder> unbinder = new GridUnbinder<>(viewHolder);
        viewHolder.albumItem = (ImageView) Finder.castView((View) finder.findRequiredView(source, R.id.iv_album_item, "field 'albumItem'"));
        viewHolder.ivFileIcon = (ImageView) Finder.castView((View) finder.findRequiredView(source, R.id.iv_file_icon, "field 'ivFileIcon'"));
        // The checkBox field comes from ckb_image_select, while the layout around it comes from
        // ckb_select_layout.
        viewHolder.checkBox = (CheckBox) Finder.castView((View) finder.findRequiredView(source, R.id.ckb_image_select, "field 'checkBox'"));
        viewHolder.ckbSelectLayout = (RelativeLayout) Finder.castView((View) finder.findRequiredView(source, R.id.ckb_select_layout, "field 'ckbSelectLayout'"));
        return unbinder;
    }

    protected static final class GridUnbinder<T extends FileGridAdapter.GridViewHolder> implements Unbinder {
        private T target;

        protected GridUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Calling unbind twice throws, since the first call set target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.albumItem = null;                    // 预览图像
            target.ivFileIcon = null;                   // 文件类型图标
            target.checkBox = null;                     // 选择框
            target.ckbSelectLayout = null;              // 选择框布局

            // Clearing the reference lets the holder be released and arms the null check above.
            target = null;
        }
    }
}
