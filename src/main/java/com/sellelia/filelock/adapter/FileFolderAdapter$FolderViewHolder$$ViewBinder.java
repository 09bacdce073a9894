package com.sellelia.filelock.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c;

import com.sellelia.applock.R;

public class FileFolderAdapter$FolderViewHolder$$ViewBinder<T extends FileFolderAdapter.FolderViewHolder>
        implements c {

    @Override
    public final Unbinder a(b_2 finder, Object target, Object source) {
        FileFolderAdapter.FolderViewHolder viewHolder = (FileFolderAdapter.FolderViewHolder) target;
        FolderUnbinder<FileFolderAdapter.FolderViewHolder> unbinder = new FolderUnbinder<>(viewHolder);
        viewHolder.ivAlbumCover = (ImageView) b_2.a((View) finder.a(source, R.id.iv_album_cover, "field 'ivAlbumCover'"));
        viewHolder.ivFileIcon = (ImageView) b_2.a((View) finder.a(source, R.id.iv_file_icon, "field 'ivFileIcon'"));
        viewHolder.llRoot = (LinearLayout) b_2.a((View) finder.a(source, R.id.ll_root, "field 'llRoot'"));
        viewHolder.tvDirectoryName = (TextView) b_2.a((View) finder.a(source, R.id.tv_directory_name, "field 'tvDirectoryName'"));
        viewHolder.tvChildCount = (TextView) b_2.a((View) finder.a(source, R.id.tv_child_count, "field 'tvChildCount'"));
        return unbinder;
    }

    protected static final class FolderUnbinder<T extends FileFolderAdapter.FolderViewHolder> implements Unbinder {
        private T target;

        protected FolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.ivAlbumCover = null;
            target.ivFileIcon = null;
            target.llRoot = null;
            target.tvDirectoryName = null;
            target.tvChildCount = null;

            target = null;
        }
    }
}
