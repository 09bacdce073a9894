/*
 * Base for two-column folder grids. Subclasses supply the view mode and the folder list.
 * onCreateView builds a RecyclerView with a FileFolderAdapter and sends item clicks to this
 * fragment as the ResultListener. Between onCreate and onDestroy the fragment observes the global
 * StateObservable and redraws the grid on every change. Glide image requests pause and resume with
 * the fragment.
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
import com.sellelia.common.observer.StateObservable;
import com.sellelia.filelock.adapter.FileFolderAdapter;
import com.sellelia.filelock.folder.model.FolderInfo;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public abstract class BaseFileFolderFragment extends BaseFragment
        implements ResultListener, Observer {

    RecyclerView recyclerView;
    protected FileFolderAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_applock_file_directory, container, false);
        recyclerView = (RecyclerView) root.findViewById(R.id.list_file);
        BugFixedGridLayoutManager layoutManager = new BugFixedGridLayoutManager(getContext(), 2);
        // No item animator, so a full redraw runs without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        // getFileList is called only here. refreshList redraws this same list, so later changes
        // must be made to the list this call returns.
        adapter = new FileFolderAdapter(getContext(), getViewMode(), getFileList());
        adapter.itemClickListener = this;
        recyclerView.setAdapter(adapter);
        return root;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy, so notifications arrive only while the
        // fragment exists.
        StateObservable.getInstance().addObserver(this);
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
        StateObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        refreshList();
    }

    public final void refreshList() {
        // adapter is null until onCreateView runs, so changes before that are ignored.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    protected abstract int getViewMode();

    protected abstract List<FolderInfo> getFileList();
}
