/*
 * Shows one mixed list of AppInfo entries as section headers, prompt cards, two vault entries and
 * lockable app rows. getItemViewType picks the row kind from each item's packageName;
 * onCreateViewHolder maps that kind to a layout and holder, and onBindViewHolder fills the holder
 * and attaches click handlers. Tapping an app row flips its lock mark, tells the optional
 * listener, and writes the new state to every item with the same package. A card's left button
 * removes the first prompt item from the list, and its right button starts the matching action.
 * App icons come from the ActivityIconLoader memory cache, or else from an async task run on the
 * shared executor.
 */
package com.sellelia.applock.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellelia.applock.R;
import com.sellelia.applock.activity.SecuritySettingActivity;
import com.sellelia.applock.applist.PermissionKeys;
import com.sellelia.applock.model.AppInfo;
import com.sellelia.applock.share.DefaultPrefs;
import com.sellelia.applock.util.ExecutorHolder;
import com.sellelia.applock.icon.ActivityIconLoader;
import com.sellelia.applock.icon.AsyncIconLoader;
import com.sellelia.filelock.zphoto.activity.PhotoVaultFolderActivity;
import com.sellelia.filelock.zvideo.activity.VaultVideoFolderActivity;

import java.util.Iterator;
import java.util.List;

import org.guru.openapi.EventLogger;
import org.obvabex.common.util.MarketUtils;
import org.velorum.guide.PermissionGuide;

public final class AppRecycleViewAdapter extends RecyclerView.Adapter {

    /**
     * Each holds the index of the last "recommend" or "other" item that getItemViewType saw, or -1
     * if it has seen none since construction or the last updateItems.
     */
    private int recommendPosition = -1;
    private int otherPosition = -1;
    private ActivityIconLoader iconLoader;
    /**
     * Holds the last prompt-card package that getItemViewType met; it keeps that value after the
     * item is removed.
     */
    public String permissionKey;

    public Context context;
    /**
     * Optional; the row click checks for null before calling it.
     */
    public OnItemLockChangeListener itemLockListener;
    /**
     * The list passed in by the caller; the adapter holds the reference and changes it in place,
     * through locked flags and removals.
     */
    List<AppInfo> items;
    /**
     * Runs the delayed refresh on the main thread after a lock toggle.
     */
    Handler mainHandler = new Handler (Looper.getMainLooper());

    /**
     * Prompt keys are tested first, then the marker names; any other package falls through to
     * super, which returns the default type 0, and so becomes an app row. Example: "app_lock"
     * gives 106, a header with the locked-section text. The position fields are set as a side
     * effect, and again on each bind, because onBindViewHolder calls this method too.
     */
    @Override
    public final int getItemViewType(int i) {
        final String pkg = this.items.get(i).packageName;
        if (PermissionKeys.isPermissionKey(pkg)) {
            this.permissionKey = pkg;
            return 102;
        }

        if (TextUtils.equals(pkg, "recommend")) {
            this.recommendPosition = i;
            return 100;
        }
        if (TextUtils.equals(pkg, "other")) {
            this.otherPosition = i;
            return 101;
        }
        if (TextUtils.equals(pkg, "app_advanced_line")) {
            return 105;
        }
        if (TextUtils.equals(pkg, "app_advanced_album")) {
            return 103;
        }
        if (TextUtils.equals(pkg, "app_advanced_video")) {
            return 104;
        }
        if (TextUtils.equals(pkg, "app_lock")) {
            return 106;
        }
        if (TextUtils.equals(pkg, "app_unlock")) {
            return 107;
        }
        return super.getItemViewType(i);
    }

    /**
     * All header types share one layout and differ only in the text set here. A holder is reused
     * only for its own view type, so bind never has to reset that text. Types 103, 104 and any
     * unknown type use the app row layout.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        switch (i) {
            case 100:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_applock_division, viewGroup, false);
                ((TextView) view.findViewById(R.id.m_text_divison)).setText(R.string.recommend_to_lock);
                return new DivisionViewHolder(view);
            case 101:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_applock_division, viewGroup, false);
                ((TextView) view.findViewById(R.id.m_text_divison)).setText(R.string.type_all);
                return new DivisionViewHolder(view);
            case 102:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_applock_permission, viewGroup, false);
                return new PermissionViewHolder(view);
            case 103:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.applock_item_app, viewGroup, false);
                return new AppViewHolder(view);
            case 104:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.applock_item_app, viewGroup, false);
                return new AppViewHolder(view);
            case 105:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_applock_division, viewGroup, false);
                ((TextView) view.findViewById(R.id.m_text_divison)).setText(R.string.advanced_function);
                return new DivisionViewHolder(view);
            case 106:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_applock_division, viewGroup, false);
                ((TextView) view.findViewById(R.id.m_text_divison)).setText(R.string.type_locked);
                return new DivisionViewHolder(view);
            case 107:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_applock_division, viewGroup, false);
                ((TextView) view.findViewById(R.id.m_text_divison)).setText(R.string.type_unlock);
                return new DivisionViewHolder(view);
        }
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.applock_item_app, viewGroup, false);
        return new AppViewHolder(view);
    }

    /**
     * Replaces the list and clears the recorded positions but does not notify, so the caller must
     * call a notify method for the change to show.
     */
    public final void updateItems(final List<AppInfo> lst) {

        this.recommendPosition = -1;
        this.otherPosition = -1;
        this.items = lst;
    }

    /**
     * One icon loader per adapter, so every row shares its memory cache.
     */
    public AppRecycleViewAdapter(Context context, List<AppInfo> lst) {
        this.context = context;
        this.items = lst;
        this.iconLoader = new ActivityIconLoader(this.context);
    }

    @Override
    @TargetApi(16)
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final AppInfo appInfo = this.items.get(i);
        switch (getItemViewType(i)) {
            case 100:
            case 101:
                return;
            case 102:
                PermissionViewHolder permissionVH = (PermissionViewHolder) viewHolder;
                // Only these three keys set card content; the colour, texts and image come from
                // resources chosen per key.
                if (TextUtils.equals(appInfo.packageName, "pis_us")) {
                    permissionVH.mParentLayout.setBackgroundColor(context.getResources().getColor(R.color.permission_usage_bg));
                    permissionVH.mPermissionTitle.setText(R.string.permission_usage_status_title);
                    permissionVH.mPermissionMessage.setText(R.string.permission_usage_status_message);
                    permissionVH.mPermissionBg.setImageResource(R.drawable.applock_pe_usage_bg);
                } else if (TextUtils.equals(appInfo.packageName, "rate_us")) {
                    permissionVH.mParentLayout.setBackgroundColor(context.getResources().getColor(R.color.permission_star_bg));
                    permissionVH.mPermissionRight.setText(R.string.settings_rate_us);
                    permissionVH.mPermissionTitle.setText(R.string.permission_rate_us_title);
                    permissionVH.mPermissionMessage.setText(R.string.permission_rate_us_message);
                    // For the rating card, the image is shrunk to its own size and pinned to the
                    // left edge by editing its layout params in place.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) permissionVH.mPermissionBg.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    permissionVH.mPermissionBg.setScaleType(ImageView.ScaleType.FIT_START);
                    permissionVH.mPermissionBg.setLayoutParams(layoutParams);
                    permissionVH.mPermissionBg.setImageResource(R.drawable.applock_pe_star_bg);
                } else if (TextUtils.equals(appInfo.packageName, "set_question")) {
                    permissionVH.mParentLayout.setBackgroundColor(context.getResources().getColor(R.color.al_green));
                    permissionVH.mPermissionTitle.setText(R.string.permission_set_question_title);
                    permissionVH.mPermissionMessage.setText(R.string.permission_set_question_message);
                    permissionVH.mPermissionBg.setImageResource(R.drawable.applock_pe_security_bg);
                }
                String packName = appInfo.packageName;

                // An impression event is logged on every bind, so the card logs again each time it
                // is rebound.
                if (TextUtils.equals(packName, "pis_us")) {
                    EventLogger.logEvent(1060);
                } else if (TextUtils.equals(packName, "rate_us")) {
                    EventLogger.logEvent(1062);
                } else if (TextUtils.equals(packName, "set_question")) {
                    EventLogger.logEvent(1063);
                }
                permissionVH.mPermissionLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        String pkn = appInfo.packageName;
                        if (TextUtils.equals(pkn, "pis_us")) {
                            EventLogger.logEvent(1022);
                        } else if (TextUtils.equals(pkn, "rate_us")) {
                            EventLogger.logEvent(1059);
                        } else if (TextUtils.equals(pkn, "set_question")) {
                            EventLogger.logEvent(1058);
                        }
                        // Removes the first prompt item in the list. That is this card only when
                        // no other prompt item comes before it.
                        AppRecycleViewAdapter.this.removeFirstPermissionItem();
                    }
                });

                permissionVH.mPermissionRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        Context context = AppRecycleViewAdapter.this.context;
                        String pkg = appInfo.packageName;
                        if (TextUtils.equals(pkg, "pis_us")) {
                            EventLogger.logEvent(1021);
                            if (context != null) {
                                Intent intent2 = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
                                // It lets the settings screen start even when context is not an
                                // Activity.
                                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // If the settings screen cannot be started, the catch stores false
                                // under "key_us_st_exi" and the guide is not shown.
                                try {
                                    context.startActivity(intent2);
                                    Context applicationContext = context.getApplicationContext();
                                    // The guide is skipped only when the application context is an
                                    // Activity that is finishing; a null context still reaches the
                                    // builder.
                                    if (applicationContext == null || !(applicationContext instanceof Activity) || !((Activity) applicationContext).isFinishing()) {
                                        PermissionGuide.Builder builder = new PermissionGuide.Builder(applicationContext);
                                        builder.titleResId = R.string.permission_usage_status_guide;
                                        builder.appIconResId = R.drawable.applock_ic_launcher;
                                        builder.appNameResId = R.string.app_lock_app_name;
                                        builder.actionTextResId = R.string.al_ok;
                                        // the guide is shown by the builder's handler after its delay
                                        builder.handler.sendEmptyMessageDelayed(builder.alternateStyle ? 1 : 0, builder.delayMillis);
                                    }
                                } catch (Exception e) {
                                    DefaultPrefs.putBoolean(context, "key_us_st_exi", false);
                                }
                            }
                        } else if (TextUtils.equals(pkg, "rate_us")) {
                            EventLogger.logEvent(1010);
                            // The rated flag is stored before the store page opens, so it is set
                            // even if opening the page fails.
                            DefaultPrefs.putBoolean(context, "key_rate_us", true);
                            MarketUtils.openMarket(context, "com.sellelia.applock", null);
                        } else if (TextUtils.equals(pkg, "set_question")) {
                            EventLogger.logEvent(1057);
                            context.startActivity(new Intent(context, SecuritySettingActivity.class));
                        }
                    }
                });
                return;
            case 103:
                AppViewHolder appVH = (AppViewHolder) viewHolder;
                // Vault rows set the icon as a background, not as an image; the default branch
                // clears that background when a holder is reused for an app.
                appVH.mIcon.setBackgroundDrawable(this.context.getResources().getDrawable(appInfo.iconResId));
                appVH.mAppName.setText(R.string.photo_vault);
                // The dot is only ever made visible here. It is hidden by the click below, which
                // also sets the flag so later binds leave it off.
                if (!DefaultPrefs.getBoolean(this.context, "key_is_show_red_dot", false)) {
                    appVH.mIvRedDot.setVisibility(View.VISIBLE);
                }
                appVH.mAppLock.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.image_applock_small_right_back));
                // Storing the dot view under the dot's id lets the shared click handler reach it
                // from the clicked root view.
                appVH.mRootLayout.setTag(R.id.iv_red_dot, appVH.mIvRedDot);
                appVH.mRootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        EventLogger.logEvent(1040);
                        ImageView iv = (ImageView) view.getTag(R.id.iv_red_dot);
                        if (!DefaultPrefs.getBoolean(context, "key_is_show_red_dot", false)) {
                            DefaultPrefs.putBoolean(context, "key_is_show_red_dot", true);
                            iv.setVisibility(View.GONE);
                        }
                        Intent albumIntent = new Intent(context, PhotoVaultFolderActivity.class);
                        context.startActivity(albumIntent);
                    }
                });
                return;
            case 104:
                AppViewHolder videoVH = (AppViewHolder) viewHolder;
                videoVH.mIcon.setBackgroundDrawable(this.context.getResources().getDrawable(appInfo.iconResId));
                videoVH.mAppName.setText(R.string.video_vault);
                // Same flow as the photo row, with its own flag key, so each vault's dot is
                // cleared on its own.
                if (!DefaultPrefs.getBoolean(this.context, "key_video_is_show_red_dot", false)) {
                    videoVH.mIvRedDot.setVisibility(View.VISIBLE);
                }
                videoVH.mAppLock.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.image_applock_small_right_back));
                videoVH.mRootLayout.setTag(R.id.iv_red_dot, videoVH.mIvRedDot);
                videoVH.mRootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        EventLogger.logEvent(1102);
                        ImageView iv = (ImageView) view.getTag(R.id.iv_red_dot);
                        if (!DefaultPrefs.getBoolean(context, "key_video_is_show_red_dot", false)) {
                            DefaultPrefs.putBoolean(context, "key_video_is_show_red_dot", true);
                            iv.setVisibility(View.GONE);
                        }
                        Intent albumIntent = new Intent(context, VaultVideoFolderActivity.class);
                        context.startActivity(albumIntent);
                    }
                });
                return;
            case 105:
            case 106:
            case 107:
                return;
            default:
                AppViewHolder other = (AppViewHolder) viewHolder;
                // A reused holder may come from a vault row whose dot was shown, so it is hidden
                // for app rows.
                if (other.mIvRedDot.getVisibility() == View.VISIBLE) {
                    other.mIvRedDot.setVisibility(View.GONE);
                }
                other.mIcon.setBackgroundDrawable(null);
                // The flattened component name is the icon cache key.
                ComponentName componentName = new ComponentName(appInfo.packageName, appInfo.className);
                AsyncIconLoader actLoader = this.iconLoader;
                String componentNameStr = componentName.flattenToString();
                ImageView iconIv = other.mIcon;
                if (componentNameStr != null) {
                    BitmapDrawable drawable = null;
                    // On a cache hit the icon is set at once and no task starts.
                    if (actLoader.memoryCache != null) {
                        drawable = actLoader.memoryCache.get(String.valueOf(componentNameStr));
                    }
                    if (drawable != null) {
                        iconIv.setImageDrawable(drawable);
                    } else {
                        // The task attached to this ImageView is kept if it loads the same key.
                        // Otherwise it is cancelled, so an old icon cannot land on the reused
                        // view. Example: a holder that showed app A is now bound to B; the task
                        // key A does not equal B, so that task is cancelled and a new one starts.
                        AsyncIconLoader.LoadTask cache = AsyncIconLoader.getLoadTask(iconIv);
                        boolean isTaskCanceledOrDiff = true;
                        if (cache != null) {
                            Object llKey = AsyncIconLoader.LoadTask.getKey(cache);
                            if (llKey == null || !llKey.equals(componentNameStr)) {
                                cache.cancel(true);
                            } else {
                                isTaskCanceledOrDiff = false;
                            }
                        }
                        if (isTaskCanceledOrDiff) {
                            AsyncIconLoader.LoadTask task = actLoader.new LoadTask(iconIv);
                            // A placeholder that refers to the task is set first. getLoadTask can
                            // then find the running load from the ImageView on the next bind.
                            iconIv.setImageDrawable(new AsyncIconLoader.CacheDrawable(actLoader.resources, task));
                            task.executeOnExecutor(ExecutorHolder.executor, componentNameStr);
                        }
                    }
                }
                // The label shown comes from pinyin, not className.
                other.mAppName.setText(appInfo.pinyin);
                other.mAppLock.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.selector_app_lock));
                // The selected state mirrors appInfo.locked, and the selector drawable draws the
                // locked or unlocked look from it.
                other.mAppLock.setSelected(appInfo.locked);
                other.mRootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new state is read from the view's selected flag, not from appInfo,
                        // and the view is updated before the listener runs.
                        boolean locked = !other.mAppLock.isSelected();
                        other.mAppLock.setSelected(locked);
                        if (itemLockListener != null)
                            itemLockListener.onItemLockChanged(appInfo, locked);

                        final AppRecycleViewAdapter adapter = AppRecycleViewAdapter.this;
                        String pkg = appInfo.packageName;
                        int orgCnt = 0;
                        // Items are matched by package only, so every entry of that package,
                        // whatever its class, takes the new state.
                        for (AppInfo tmp : adapter.items) {
                            if (TextUtils.equals(pkg, tmp.packageName)) {
                                tmp.locked = locked;
                                orgCnt += 1;
                            }
                        }
                        // A count of two or more means another row shows the same package and
                        // needs a redraw. A single match needs none, because its view was already
                        // updated above. Example: a package listed under two headers gives a count
                        // of 2, so the whole list refreshes after 200 ms.
                        if (orgCnt >= 2) {
                            adapter.mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            }, 200);
                        }
                    }
                });
                return;
        }
    }

    /**
     * Row holder for app and vault entries. ButterKnife.bind fills its fields through the matching
     * ViewBinder, which assigns them directly, so they cannot be private.
     */
    class AppViewHolder extends RecyclerView.ViewHolder {

        @BindView
        ImageView mAppLock;

        @BindView
        TextView mAppName;

        @BindView
        ImageView mIcon;

        @BindView
        ImageView mIvRedDot;

        @BindView
        RelativeLayout mRootLayout;

        @BindView
        View mViewLine;

        public AppViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Prompt-card holder. Its fields are filled by ButterKnife.bind and read in the 102 branch of
     * onBindViewHolder.
     */
    class PermissionViewHolder extends RecyclerView.ViewHolder {

        @BindView
        View mParentLayout;

        @BindView
        ImageView mPermissionBg;

        @BindView
        TextView mPermissionLeft;

        @BindView
        TextView mPermissionMessage;

        @BindView
        TextView mPermissionRight;

        @BindView
        TextView mPermissionTitle;

        public PermissionViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Header holder that keeps no references, because its text is set once in onCreateViewHolder.
     */
    final class DivisionViewHolder extends RecyclerView.ViewHolder {

        public DivisionViewHolder(View view) {
            super(view);
        }
    }


    /**
     * Removes at most one item: the first whose package is a prompt key. The list must support
     * Iterator.remove. A null or empty list is left alone with no notify; otherwise the adapter is
     * notified even when nothing matched.
     */
    public final void removeFirstPermissionItem() {
        if (this.items != null && !this.items.isEmpty()) {
            Iterator<AppInfo> iterator = this.items.iterator();
            while (iterator.hasNext()) {
                if (PermissionKeys.isPermissionKey(iterator.next().packageName)) {
                    iterator.remove();
                    break;
                }
            }
            this.notifyDataSetChanged();
        }
    }

    @Override
    public final int getItemCount() {
        // Assumes items is not null; the constructor and updateItems store whatever list they are
        // given.
        return this.items.size();
    }

    /**
     * Called from an app row click after the row's lock mark flips and before matching items in
     * the list are updated.
     */
    public interface OnItemLockChangeListener {
        void onItemLockChanged(AppInfo appInfo, boolean checked);
    }

}
