/*
 * Main screen that lists apps with a lock toggle for each and keeps the persisted set of locked
 * apps in step with those toggles. initView sets up the list and its adapter, starts an
 * AppLoadTask on the thread pool and records a timestamp for the first tip whose condition holds.
 * When loading ends, onAppsLoaded passes the list to the adapter and the search layout, then posts
 * to mHandler, which hides the spinner and refreshes the list. onResume drops the adapter's first
 * item once the condition for its tip no longer holds. Lock toggles reach ItemLockChangeListener,
 * which updates the AppInfo and the stored locked set.
 */
package com.sellelia.applock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.sellelia.applock.R;
import com.sellelia.applock.adapter.AppRecycleViewAdapter;
import com.sellelia.applock.applist.PermissionKeys;
import com.sellelia.applock.listener.AppLoadListener;
import com.sellelia.applock.loader.AppLoadTask;
import com.sellelia.applock.model.AppInfo;
import com.sellelia.applock.share.DefaultPrefs;
import com.sellelia.applock.share.LockedAppsCache;
import com.sellelia.applock.usage.UsageStatsChecker;
import com.sellelia.applock.util.PatternManager;
import com.sellelia.applock.widget.AppSearchRelativeLayout;
import com.sellelia.common.activity.base.BaseMvpActivity;
import com.sellelia.common.guru.UpdateDialogHelper;
import com.sellelia.common.observer.BaseHolder;
import com.sellelia.common.ui.DialogUtils;

import org.guru.openapi.EventLogger;
import org.obvabex.common.thread.ThreadPool;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */
public class MainActivity extends BaseMvpActivity implements AppLoadListener {
    /**
     * The generated binder assigns these fields directly, so they must not be private.
     */
    @BindView(R.id.m_recycle_view) RecyclerView mRecycleView;
    @BindView(R.id.setting) View mImageSetting;
    @BindView(R.id.pb_loading) ProgressBar mPbLoading;
    @BindView(R.id.m_relative_search) AppSearchRelativeLayout mRelativeSearch;
    @BindView(R.id.m_relative_setting) RelativeLayout mRelativeSetting;

    private AppRecycleViewAdapter mAdapter;
    /**
     * Starts empty so the adapter built in initView has a list before loading finishes;
     * onAppsLoaded replaces it.
     */
    private List<AppInfo> mApps = new ArrayList<>();

    /**
     * The message content is ignored: every message hides the spinner and refreshes the list. A
     * Handler built with no Looper runs on the thread that created the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            mPbLoading.setVisibility(View.INVISIBLE);
            mAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public final void onAppsLoaded(Object result) {
        // Unchecked cast: a result that is not a List throws ClassCastException here.
        mApps = (List<AppInfo>) result;

        // The items go to the adapter before the message is sent, so the refresh that follows
        // shows them.
        mAdapter.updateItems(mApps);
        // Views are not touched here; the refresh runs on mHandler's thread instead.
        mHandler.sendEmptyMessage(0);
        mRelativeSearch.setApps(mApps);
    }

    /**
     * initView casts mPresenter back to AppLoadTask, so this factory must keep returning that
     * type.
     */
    @Override protected final BaseHolder createPresenter() { return new AppLoadTask(getApplicationContext()); }

    @Override protected final int getLayoutId() { return -1725626880; }

    @Override
    protected final void initView(Bundle savedInstanceState) {
        mPbLoading.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // With no item animator, list updates redraw without animation. setHasFixedSize tells
        // RecyclerView that the adapter's contents do not change its size.
        mRecycleView.setItemAnimator(null);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.setHasFixedSize(true);
        mAdapter = new AppRecycleViewAdapter(this, mApps);
        mRecycleView.setAdapter(mAdapter);

        mAdapter.itemLockListener = new ItemLockChangeListener(this);

        //加载app列表
        AppLoadTask presenter = (AppLoadTask) mPresenter;
        // Loading runs off the UI thread; the result comes back through onAppsLoaded.
        ThreadPool.getInstance().execute(new AppLoadTask.LoadAppsRunnable(presenter));

        //记录当前提示的显示时间
        Context context = presenter.context;
        // Only the first tip whose condition holds is stamped, in this priority order: usage-stats
        // permission, then rate us, then security question.
        if (PermissionKeys.shouldShowPisUs(context)) {
            DefaultPrefs.putLong(context, "k_us_long_d", System.currentTimeMillis());
        } else if (PermissionKeys.shouldShowRateUs(context)) {
            DefaultPrefs.putLong(context, "key_rate_us_shown", System.currentTimeMillis());
        } else if (PermissionKeys.shouldShowSetQuestion(context)) {
            DefaultPrefs.putLong(context, "key_s_pass_q_shown", System.currentTimeMillis());
        }

        EventLogger.logEvent(1001);
        // Gives the search layout the setting bar, the adapter and the setting icon; it receives
        // the app list later in onAppsLoaded.
        mRelativeSearch.settingLayout = mRelativeSetting;
        mRelativeSearch.adapter = mAdapter;
        mRelativeSearch.settingView = mImageSetting;

        UpdateDialogHelper.showUpdateDialogIfDue(this);
    }

    @Override protected void onStart() { super.onStart(); }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is null until initView has run.
        if (mAdapter != null) {
            Context context = mAdapter.context;
            String tipType = mAdapter.permissionKey;
            //提示条件不再满足时,更新第一项
            boolean tipPending = DefaultPrefs.getBoolean(context, "key_us_st_exi", true)
                    && (!TextUtils.equals(tipType, "pis_us") || !UsageStatsChecker.hasUsageStatsPermission(context))
                    && (!TextUtils.equals(tipType, "rate_us") || !DefaultPrefs.getBoolean(context, "key_rate_us", false))
                    && (!TextUtils.equals(tipType, "set_question") || !PatternManager.getInstance(context).hasSecurityQuestion());
            // tipPending stays true only while "key_us_st_exi" is true (default true) and the
            // current tip still applies. For "pis_us" the permission must be missing, for
            // "rate_us" "key_rate_us" must be false, and for "set_question" no question may be
            // set. Example: the tip is "rate_us" and "key_rate_us" is true, so tipPending is false
            // and the first item is removed.
            if (!tipPending) {
                mAdapter.removeFirstPermissionItem();
            }
        }
    }

    /**
     * Receives clicks from both binder listeners and chooses the action by view id.
     */
    @OnClick({R.id.setting, R.id.m_image_search}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_image_search:
                EventLogger.logEvent(1042);
                mRelativeSearch.setSearchVisible(true);
                break;
            case R.id.setting:
                EventLogger.logEvent(1002);
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), PreferenceSettingActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search; the activity's default back runs only when closeSearch
        // returns false.
        if (mRelativeSearch == null || !mRelativeSearch.closeSearch()) {
            super.onBackPressed();
        }
    }

    @Override public void onStateNotSaved() { super.onStateNotSaved(); }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // UpdateDialogHelper holds the dialog in a static field, so it is dismissed and cleared
        // here rather than left pointing at this activity.
        if (UpdateDialogHelper.dialog != null) {
            DialogUtils.dismissDialogSafely(UpdateDialogHelper.dialog);
            UpdateDialogHelper.dialog = null;
        }
    }

    static final class ItemLockChangeListener implements AppRecycleViewAdapter.OnItemLockChangeListener {
        final MainActivity activity;
        ItemLockChangeListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onItemLockChanged(AppInfo info, boolean locked) {
            // The model is updated first so the list reflects the new state.
            info.locked = locked;
            if (locked) {
                // The app's pinyin value fills the toast text.
                Toast.makeText(activity, activity.getString(R.string.tips_new_locked_app, info.pinyin), Toast.LENGTH_SHORT).show();
                LockedAppsCache.addLockedApp(activity.getApplicationContext(), info.packageName);
            } else {
                Toast.makeText(activity, activity.getString(R.string.tips_new_unlocked_app, info.pinyin), Toast.LENGTH_SHORT).show();
                Context applicationContext = activity.getApplicationContext();
                String packageName = info.packageName;
                // The stored set is reloaded before the remove, so the removal applies to what is
                // persisted rather than to a stale in-memory copy, and is then saved back.
                LockedAppsCache.loadLockedApps(applicationContext);
                LockedAppsCache.lockedApps.remove(packageName);
                LockedAppsCache.saveLockedApps(applicationContext);
            }
        }
    }
}
