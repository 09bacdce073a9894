package com.sellelia.filelock.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.a.a.g_2;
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
    public final View a(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_applock_file_directory, container, false);
        recyclerView = (RecyclerView) root.findViewById(R.id.list_file);
        BugFixedGridLayoutManager layoutManager = new BugFixedGridLayoutManager(a(), 2);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FileFolderAdapter(a(), getViewMode(), getFileList());
        adapter.itemClickListener = this;
        recyclerView.setAdapter(adapter);
        return root;
    }

    @Override
    public final void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        StateObservable.getInstance().addObserver(this);
    }

    @Override
    public final void m() {
        super.m();
        g_2.a(this).c();
    }

    @Override
    public final void n() {
        super.n();
        g_2.a(this).b();
    }

    @Override
    public final void q() {
        super.q();
        StateObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        refreshList();
    }

    public final void refreshList() {
        if (adapter != null) {
            adapter.a.a();
        }
    }

    public abstract int getViewMode();

    public abstract List<FolderInfo> getFileList();
}
