/*
 * Shows a list of folders, one row per FolderInfo, with a cover image, the folder name, a file
 * count and a click callback. onCreateViewHolder inflates the row and FolderViewHolder binds its
 * views. onBindViewHolder then fills the row from folders.get(position) and picks how the cover is
 * loaded from viewMode and, in mode 1, from the folder's kind. The adapter keeps the caller's list
 * object itself, so later changes to that list only show after the caller notifies the adapter.
 */
package com.sellelia.filelock.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellelia.applock.R;
import com.sellelia.common.callback.ResultListener;
import com.sellelia.filelock.folder.model.FolderInfo;
import com.sellelia.filelock.util.FileUtils;

import java.io.File;
import java.util.List;

/**
 * 加密文件夹adapter
 */
public final class FileFolderAdapter extends RecyclerView.Adapter<FileFolderAdapter.FolderViewHolder> {

    private Context context;

    private List<FolderInfo> folders;

    /**
     * For values other than 0 and 1, onBindViewHolder leaves both the cover and the type icon
     * untouched.
     */
    private int viewMode;   // 预览模式  0:概览模式  1:预览模式

    /**
     * This field is public and read at click time, so it can be set or replaced after binding.
     * While it is null, row clicks do nothing.
     */
    public ResultListener itemClickListener;

    public FileFolderAdapter(Context applicationContext, int viewMode, List<FolderInfo> folders) {
        this.context = applicationContext;
        this.viewMode = viewMode;
        this.folders = folders;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.applock_file_directory_item, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, final int position) {
        FolderInfo folder = folders.get(position);
        final File coverFile = folder.coverFile;
        // In mode 1 the cover is tested for GIF content so that animated covers load through
        // asGif, and the file-type icon is hidden.
        if (1 == viewMode) {
            boolean isGif = false;
            // Kind 1 is tested by reading folder.firstFile through the context, and kind 0 by
            // testing coverFile itself. Any other kind leaves isGif false and loads a static
            // image.
            if (folder.kind == 1) {
                isGif = FileUtils.isGifContent(context, folder.firstFile);
            } else if (folder.kind == 0) {
                isGif = FileUtils.isGif(coverFile);
            }
            if (isGif) {
                // GIF covers cache only the source data on disk, while static covers cache both
                // source and transformed results. Both show a thumbnail at 0.6 of full size first.
                Glide.with(context).load(coverFile).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).thumbnail(0.6f).into(holder.ivAlbumCover);
            } else {
                Glide.with(context).load(coverFile).thumbnail(0.6f).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivAlbumCover);
            }

            holder.ivFileIcon.setVisibility(View.GONE);
        } else if (viewMode == 0) {
            // Mode 0 loads the cover through a file Uri with default caching and shows the type
            // icon over it.
            Glide.with(context).load(Uri.fromFile(coverFile)).into(holder.ivAlbumCover);
            holder.ivFileIcon.setVisibility(View.VISIBLE);
        }
        final FolderInfo finalFolder = folder;

        holder.tvDirectoryName.setText(folder.name);
        List childs = folder.files;
        // When files is null the count text is not set, so the row keeps whatever text it had
        // before.
        if (null != childs) {
            holder.tvChildCount.setText("(" + childs.size() + ")");
        }
        
        // The listener captures the position and folder from this bind, so a click reports the
        // values from the row's most recent bind.
        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onResult(position,finalFolder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return null == folders ? 0 : folders.size();
    }

    public static class FolderViewHolder extends RecyclerView.ViewHolder {


        @BindView
        ImageView ivAlbumCover;             // 封面
        @BindView
        ImageView ivFileIcon;               // 文件类型图标
        @BindView
        LinearLayout llRoot;                // 根布局
        @BindView
        TextView tvDirectoryName;           // 文件夹名
        @BindView
        TextView tvChildCount;              // 文件夹包含文件数量

        public FolderViewHolder(View itemView) {
            super(itemView);
            // Each holder is bound once, here, which fills its @BindView fields through the
            // matching ViewBinder class.
            ButterKnife.bind(this, itemView);
        }
    }
}
