/*
 * A search bar that inflates its own layout, binds its views and filters an app list as the user
 * types. setApps must run first to create the AppSearcher; until then a non-empty query does
 * nothing. A query that is empty after trimming cancels the search and refills the adapter with
 * the full list from AppLabelLoader. Other queries go to the searcher, which reports back through
 * onResult into the adapter. The caller sets adapter, settingLayout and settingView, and
 * setSearchVisible needs the last two to swap this bar with the setting bar.
 */
package com.sellelia.applock.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sellelia.applock.R;
import com.sellelia.applock.adapter.AppRecycleViewAdapter;
import com.sellelia.applock.model.AppInfo;
import com.sellelia.applock.search.AppSearcher;
import com.sellelia.applock.search.SearchCallback;
import com.sellelia.applock.applist.AppLabelLoader;
import com.sellelia.common.ui.Animations;

import java.util.ArrayList;
import java.util.List;

public class AppSearchRelativeLayout extends RelativeLayout implements SearchCallback {
    public View settingView;
    public RelativeLayout settingLayout;
    public AppRecycleViewAdapter adapter;
    @BindView
    EditText mEditSearch;
    @BindView
    ImageView mImageBack;

    @BindView
    ImageView mImageCancle;

    private Context context;

    private InputMethodManager inputMethodManager;

    public AppSearchRelativeLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public AppSearchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public AppSearchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    private void initView() {
        // Inflating with this as root attaches the layout as children, and bind then fills the
        // bound fields. This must happen before mEditSearch gets its watcher below.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_applock_search, this));
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes a blank query such as "   " count as empty, while "  cam "
                // searches for "cam".
                String query = s.toString().trim();

                if (TextUtils.isEmpty(query)) {
                    if (searchFilter != null) {
                        searchFilter.cancel();
                    }
                    // loadApps runs first so that the static apps list read next is filled before
                    // it reaches the adapter.
                    AppLabelLoader.loadApps(context);
                    List<AppInfo> apps = AppLabelLoader.apps;
                    updateAdapter(apps);
                } else if (searchFilter != null) {
                    // Passing this as the callback makes matches arrive in onResult.
                    searchFilter.search(query, AppSearchRelativeLayout.this);
                }
            }
        });
    }

    @OnClick
    public void onClick(View view) {
        // A single handler serves both the back and cancel views, so the view id picks the action.
        int i = view.getId();
        if (i == R.id.m_image_back) {
            setSearchVisible(false);
        } else if (i == R.id.m_image_cancle) {
            mEditSearch.clearComposingText();
            // Setting empty text fires afterTextChanged with an empty query, which cancels the
            // search and restores the full list.
            mEditSearch.setText("");
        }
    }

    private AppSearcher searchFilter;

    private void updateAdapter(List<AppInfo> items) {
        // With no adapter set, both full lists and search results are dropped.
        if (adapter != null) {
            adapter.updateItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    public void setApps(List<AppInfo> apps) {
        // Each call replaces the searcher that later queries use.
        searchFilter = new AppSearcher(apps);
    }

    @Override
    public final void onResult(ArrayList<AppInfo> results) {
        updateAdapter((List<AppInfo>) results);
    }

    public final void setSearchVisible(boolean visible) {
        if (visible) {
            // The setting bar is hidden before the reveal animation runs, which animates between
            // settingLayout and settingView.
            settingLayout.setVisibility(INVISIBLE);
            mEditSearch.requestFocus();

            Animations.circularReveal(this,settingLayout,settingView,true);

            inputMethodManager.showSoftInput(mEditSearch, 0);
        } else {
            settingLayout.setVisibility(VISIBLE);

            // Clearing the text runs the watcher, which restores the unfiltered list, so the next
            // time the search opens it starts with every app shown.
            mEditSearch.setText("");

            Animations.circularReveal(this,settingLayout,settingView,false);

            inputMethodManager.hideSoftInputFromWindow(mEditSearch.getWindowToken(), 0);
            if (searchFilter != null) {
                searchFilter.cancel();
            }
        }
    }

    /** Hides the search if it is shown; returns whether it was shown. */
    public final boolean closeSearch() {
        // Returns false when settingLayout was never set. Otherwise it returns true only if this
        // view is VISIBLE (0).
        boolean z = false;
        if (settingLayout != null) {
            z = true;
            try {
                int visibility = getVisibility();
                int visibility2 = 0;
                if (visibility != visibility2) {
                    z = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // This sits in finally, so the search is hidden whenever this view is VISIBLE,
                // even if reading visibility threw above.
                if (getVisibility() == 0) {
                    setSearchVisible(false);
                }
            }
        }
        return z;
    }
}
