/*
 * Prompt that offers to lock a given app: it shows the app's icon and a tip containing its label.
 * The right button adds the package to LockedAppsCache and closes the screen; the left button only
 * closes it. Touches on the root close the screen, while the tip panel consumes its own touches.
 */
package com.sellelia.applock.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sellelia.applock.R;
import com.sellelia.applock.applist.AppLabelLoader;
import com.sellelia.applock.share.LockedAppsCache;
import com.sellelia.common.activity.base.BaseActivity;

public class LockTipActivity extends BaseActivity {
    @BindView ImageView mImageAppIcon;
    @BindView TextView mTextTip;
    @BindView TextView btnLeft;
    @BindView TextView btnRight;
    @BindView RelativeLayout mLockAppRoot;
    @BindView LinearLayout mLinearTip;

    protected String packageName;
    protected String appLabel;
    protected Drawable appIcon;

    @Override protected final int getLayoutId() { return R.layout.activity_applock_lock_tip; }

    /**
     * Reads the package from "extra_data"; a failed lookup is swallowed and leaves the icon or
     * label unset.
     */
    @Override protected final void initView(Bundle savedInstanceState) {
        try {
            packageName = this.getIntent().getStringExtra("extra_data");
            PackageManager pm = getApplicationContext().getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            appIcon = info.loadIcon(pm);
            appLabel = AppLabelLoader.getAppLabel(packageName, info, pm);
        } catch (Exception ignored) { }
        // finish does not return early, so the setters below still run, and each one guards
        // against its missing value.
        if (appIcon == null || TextUtils.isEmpty(appLabel)) { finish(); }
        if (appIcon != null) { mImageAppIcon.setBackgroundDrawable(appIcon); }
        if (!TextUtils.isEmpty(appLabel)) {
            mTextTip.setText(getResources().getString(R.string.new_app_lock_dialog_tip,
                    appLabel));
        }
        // 点击外部退出
        mLockAppRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override public final boolean onTouch(View v, MotionEvent event) {
                // Closes on any touch event that reaches the root, including the first down event,
                // and returns false.
                finish();
                return false;
            }
        });
        // 拦截内部触摸事件
        mLinearTip.setOnTouchListener(new View.OnTouchListener() {
            // Returning true marks the touch as handled, so touching the panel does not close the
            // screen.
            @Override public final boolean onTouch(View v, MotionEvent event) { return true; }
        });
    }

    @Override protected final void onInitDone() { }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_right: {
                // With no package name the screen still closes, just without adding anything.
                if (!TextUtils.isEmpty(packageName)) {
                    LockedAppsCache
                            .addLockedApp(getApplicationContext(), packageName);
                }
                finish();
                break;
            }
            case R.id.btn_left: { finish(); break; }
        }
    }
}
