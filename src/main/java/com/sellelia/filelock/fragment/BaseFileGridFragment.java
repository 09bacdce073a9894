/*
 * Base for three-column file grids with selection. onCreateView reads the "isEncrypt" argument,
 * then builds a FileGridAdapter from the subclass's view mode and file list. Item clicks go to
 * this fragment and selection changes go to callback. The selection lives in the selected flag of
 * each FileItem in the list. The helpers select all items, clear them, report the overall state
 * and switch the adapter's normalMode. Each helper that redraws goes through notifyDataChanged.
 * Destroying the fragment clears the flags without a redraw.
 */
package com.sellelia.filelock.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.sellelia.applock.R;
import com.sellelia.common.base.BaseFragment;
import com.sellelia.common.bugfixed.BugFixedGridLayoutManager;
import com.sellelia.common.callback.ResultListener;
import com.sellelia.filelock.adapter.FileGridAdapter;
import com.sellelia.filelock.folder.model.FileItem;
import com.sellelia.filelock.listener.ChangeListener;

import java.util.List;

public abstract class BaseFileGridFragment extends BaseFragment
        implements ResultListener {

    /**
     * Copied into the adapter inside onCreateView, so it must be set before then. Changes made
     * later do not reach the adapter.
     */
    public ChangeListener callback;

    private RecyclerView recyclerView;
    private FileGridAdapter adapter;
    private boolean encrypt;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.file_lock_grid_fragment, container, false);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, or without the key, the grid is built as not encrypting.
            encrypt = args.getBoolean("isEncrypt", false);
        }
        recyclerView = (RecyclerView) root.findViewById(R.id.rv_file);
        BugFixedGridLayoutManager layoutManager = new BugFixedGridLayoutManager(getContext(), 3);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FileGridAdapter(getContext(), encrypt, getViewMode(), getFileList());
        adapter.itemClickListener = this;
        adapter.selectionListener = callback;
        recyclerView.setAdapter(adapter);
        return root;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Glide.with(this).resumeRequests();
    }

    @Override
    public final void onPause() {
        super.onPause();
        Glide.with(this).pauseRequests();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Silent, because the view is being destroyed. The flags on the items are still reset.
        clearSelection(true);
    }

    protected abstract int getViewMode();

    protected abstract List<FileItem> getFileList();

    // returns Array with two booleans, first for all selected, second for no items selected
    public final boolean[] getSelectionState() {
        boolean selectAll = true;
        boolean selectNone = true;
        boolean[] result = new boolean[2];
        List<FileItem> list = getFileList();
        if (list == null || list.size() == 0) {
            result[0] = false;
            result[1] = true;
        } else {
            for (FileItem info : list) {
                if (info.selected) {
                    selectNone = false;
                } else {
                    selectAll = false;
                }
            }
            result[0] = selectAll;
            result[1] = selectNone;
        }
        return result;
    }

    /**
     * Redraws even when the list is empty or null.
     */
    public void selectAll() {
        List<FileItem> list = getFileList();
        if (list != null && list.size() > 0) {
            for (FileItem info : list) {
                info.selected = true;
            }
        }
        notifyDataChanged();
    }

    public final void clearSelection(boolean silent) {
        List<FileItem> list = getFileList();
        if (list != null && list.size() > 0) {
            for (FileItem info : list) {
                info.selected = false;
            }
        }
        // With silent set to true, only the flags change and the grid is not redrawn.
        if (!silent) {
            notifyDataChanged();
        }
    }

    public final void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setNormalMode(boolean normal) {
        // Before onCreateView there is no adapter, so the mode is dropped and nothing is redrawn.
        if (adapter != null) {
            adapter.normalMode = normal;
        }
        notifyDataChanged();
    }
}
