/*
 * Binds the five views of a folder list row into FolderViewHolder's fields by resource id, and
 * returns an unbinder that sets them back to null. Each view is looked up with findRequiredView,
 * so a layout that lacks any of these ids fails during bind instead of leaving a field null.
 */
package com.sellelia.filelock.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sellelia.applock.R;

public class FileFolderAdapter$FolderViewHolder$$ViewBinder<T extends FileFolderAdapter.FolderViewHolder>
        implements ViewBinder {

    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        FileFolderAdapter.FolderViewHolder viewHolder = (FileFolderAdapter.FolderViewHolder) target;
        // The unbinder is created before the lookups and keeps a reference to the holder until
        // unbind runs.
        FolderUnbinder<FileFolderAdapter.FolderViewHolder> unbinder = new FolderUnbinder<>(viewHolder);
        viewHolder.ivAlbumCover = (ImageView) Finder.castView((View) finder.findRequiredView(source, R.id.iv_album_cover, "field 'ivAlbumCover'"));
        viewHolder.ivFileIcon = (ImageView) Finder.castView((View) finder.findRequiredView(source, R.id.iv_file_icon, "field 'ivFileIcon'"));
        viewHolder.llRoot = (LinearLayout) Finder.castView((View) finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'"));
        viewHolder.tvDirectoryName = (TextView) Finder.castView((View) finder.findRequiredView(source, R.id.tv_directory_name, "field 'tvDirectoryName'"));
        viewHolder.tvChildCount = (TextView) Finder.castView((View) finder.findRequiredView(source, R.id.tv_child_count, "field 'tvChildCount'"));
        return unbinder;
    }

    protected static final class FolderUnbinder<T extends FileFolderAdapter.FolderViewHolder> implements Unbinder {
        private T target;

        protected FolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call throws, because the first call already cleared target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.ivAlbumCover = null;
            target.ivFileIcon = null;
            target.llRoot = null;
            target.tvDirectoryName = null;
            target.tvChildCount = null;

            // Dropping the holder reference lets the holder and its views be released. It is also
            // what makes the null check above catch a repeated unbind.
            target = null;
        }
    }
}
