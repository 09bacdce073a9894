/*
 * Shows FileItem entries as a grid of previews with optional selection, and reports clicks and
 * selection changes to two public listeners. onBindViewHolder loads the preview according to
 * viewMode and the item type. It then wires click handling from the selectable and normalMode
 * flags, and finally syncs the check box and the gray overlay with item.selected. In mode 1, an
 * item of type 1 whose file is still null is decrypted to the cache on ThreadPool; the handler
 * then posts notifyItemChanged so the cell is rebound with the decrypted file. The check box
 * listener is the only place in this adapter that writes item.selected, so selection state lives
 * in the items rather than in the views.
 */
package com.sellelia.filelock.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellelia.applock.R;
import com.sellelia.common.callback.ResultListener;
import com.sellelia.filelock.crypto.FileEncryptor;
import com.sellelia.filelock.listener.ChangeListener;
import com.sellelia.filelock.folder.model.FileItem;
import com.sellelia.filelock.util.FileUtils;

import java.io.File;
import java.util.List;

import org.obvabex.common.thread.ThreadPool;

/**
 * 加密文件grid adapter
 */
public final class FileGridAdapter extends RecyclerView.Adapter<FileGridAdapter.GridViewHolder> {
    /**
     * This Handler is bound to the looper of the thread that constructs the adapter. Decryption
     * results are posted through it, so notifyItemChanged runs on that thread.
     */
    Handler handler = new Handler();
    Context context;
    /**
     * This flag is read on every bind. When true, a selectable grid opens items on click; when
     * false, it shows the check boxes and clicks toggle them. Visible cells only change after the
     * caller notifies the adapter.
     */
    public boolean normalMode = true;
    /**
     * When false, the check box area always toggles the box and a preview tap always reports the
     * item, whatever normalMode is.
     */
    private boolean selectable;
    private List<FileItem> items;
    /**
     * Mode 1 loads previews from item.file, mode 0 loads a thumbnail and shows the type icon, and
     * any other value loads no preview.
     */
    private int viewMode;
    public ResultListener itemClickListener;
    /**
     * This listener is called whenever a check box changes state, including when the setChecked at
     * the end of a bind flips a recycled box.
     */
    public ChangeListener selectionListener;

    public FileGridAdapter(Context applicationContext, boolean selectable, int viewMode, List<FileItem> files) {
        this.context = applicationContext;
        this.selectable = selectable;
        this.viewMode = viewMode;
        this.items = files;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.applock_file_grid_item, parent, false);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, final int position) {
        final GridViewHolder gridViewHolder = holder;
        final FileItem item = items.get(position);
        final File file = item.file;
        // In mode 1 the preview is loaded from item.file and the type icon is hidden.
        if (1 == viewMode) {
            boolean isGif = false;

            // Type 1 items are tested for GIF content from item.source, and their preview needs a
            // decrypted copy in item.file.
            if (item.type == 1) {
                isGif = FileUtils.isGifContent(context, item.source);
                // Each bind that sees a null item.file submits another task. decryptToCache
                // returns an existing cache file without decrypting it again, so repeated tasks do
                // little work.
                if (item.file == null) {
                    // 后台解密到缓存后刷新该项
                    ThreadPool.getInstance().submit(new Runnable() {
                        @Override
                        public void run() {
                            // This runs on a pool thread, and because FileEncryptor instances are
                            // kept per thread, the call uses that thread's own instance.
                            item.file = FileEncryptor.getInstance(context).decryptToCache(item.source);
                            // If decryption fails, item.file stays null and nothing is posted, so
                            // the cell is unchanged until its next bind.
                            if (item.file != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The refresh uses the position captured at bind time. The
                                        // rebind then finds item.file set and skips decryption.
                                        FileGridAdapter.this.notifyItemChanged(position);
                                    }
                                });
                            }
                        }
                    });
                }
            } else if (item.type == 0) {
                // Type 0 items are tested and loaded from item.file directly.
                isGif = FileUtils.isGif(file);
            }
            // GIFs keep only the source on disk, while other images cache both the source and the
            // resized results.
            if (isGif) {
                Glide.with(context).load(file).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(gridViewHolder.albumItem);
            } else {
                Glide.with(context).load(file).diskCacheStrategy(DiskCacheStrategy.ALL).into(gridViewHolder.albumItem);
            }
            gridViewHolder.ivFileIcon.setVisibility(View.GONE);
        } else if (viewMode == 0) {
            // 类型图标
            File f = item.type == 1 ? item.source : file;
            // Type 1 items load from their encrypted source and other items from item.file, with
            // the type icon shown on top.
            Glide.with(context).load(Uri.fromFile(f)).into(gridViewHolder.albumItem);
            gridViewHolder.ivFileIcon.setVisibility(View.VISIBLE);
        }
        // Both branches replace the preview's click listener, so a recycled cell never keeps the
        // handler from its other mode.
        if (selectable) {
            // 可选择状态
            if (normalMode) {
                // 普通模式，点击通知监听器
                ((GridViewHolder) gridViewHolder).ckbSelectLayout.setVisibility(View.GONE);
                // In normal mode, a preview tap reports the bound position and item. With a null
                // listener the tap does nothing.
                gridViewHolder.albumItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onResult(position, item);
                        }
                    }
                });

            } else {
                // 选择模式，点击切换选择状态
                ((GridViewHolder) gridViewHolder).ckbSelectLayout.setVisibility(View.VISIBLE);
                // Toggling the box fires the checked listener set below, which updates
                // item.selected and the overlay.
                gridViewHolder.albumItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean checked = ((GridViewHolder) gridViewHolder).checkBox.isChecked();
                        ((GridViewHolder) gridViewHolder).checkBox.setChecked(!checked);
                    }
                });
            }

        } else {
            // 非选择状态
            ((GridViewHolder) gridViewHolder).ckbSelectLayout.setOnClickListener(new View.OnClickListener() {
                // Outside selectable mode, the check box area toggles the box and the preview
                // opens the item, so both actions are available at the same time.
                @Override
                public void onClick(View v) {
                    boolean checked = ((GridViewHolder) gridViewHolder).checkBox.isChecked();
                    ((GridViewHolder) gridViewHolder).checkBox.setChecked(!checked);
                }
            });
            gridViewHolder.albumItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onResult(position, item);
                    }
                }
            });

        }

        // The overlay is set from the stored state here because the setChecked below fires the
        // listener only when the box actually changes state.
        if (item.selected) {
            gridViewHolder.albumItem.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        } else {
            gridViewHolder.albumItem.clearColorFilter();
        }
        // The listener is replaced before setChecked runs, so syncing a recycled box updates this
        // item and not the one the cell showed before.
        gridViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gridViewHolder.albumItem.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                } else {
                    gridViewHolder.albumItem.clearColorFilter();
                }

                // The change is stored on the item captured by this bind, which is what later
                // binds read back.
                item.selected = isChecked;
                if (selectionListener != null) {
                    selectionListener.onChanged();
                }
            }
        });

        ((GridViewHolder) gridViewHolder).checkBox.setChecked(item.selected);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return null == items ? 0 : items.size();
    }

    public static class GridViewHolder extends RecyclerView.ViewHolder {

        @BindView
        ImageView albumItem;            // 预览图像

        @BindView
        ImageView ivFileIcon;           // 文件类型图标
        @BindView
        CheckBox checkBox;              // 选择框
        @BindView
        RelativeLayout ckbSelectLayout; // 选择框布局
        public GridViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
