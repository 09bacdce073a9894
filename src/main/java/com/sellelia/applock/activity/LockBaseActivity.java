/*
 * Lock screen that shows the locked app's icon and name, offers password recovery and unlocks by
 * fingerprint, leaving onPasswordError and unlockAndFinish to subclasses' own input. initView
 * reads the target package from the intent, wraps the bound views in a LockCountdownController and
 * resumes any lockout saved under key_time as "save time millis,remaining millis". onResume starts
 * fingerprint listening, and a successful match leads to unlockAndFinish. The back key for other
 * apps and onDestroy both call releaseLockScreen, which cancels the timers and writes the
 * remaining lockout back to key_time. AppLockHelper.isUnlocked is cleared in initView and set on
 * unlock.
 */
package com.sellelia.applock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sellelia.applock.R;
import com.sellelia.applock.countdown.CountdownTextTimer;
import com.sellelia.applock.countdown.LockCountdownController;
import com.sellelia.applock.fingerprint.FingerprintListener;
import com.sellelia.applock.fingerprint.FingerprintManager;
import com.sellelia.applock.applist.AppLabelLoader;
import com.sellelia.applock.helper.AppLockHelper;
import com.sellelia.applock.util.PatternManager;
import com.sellelia.applock.share.DefaultPrefs;
import com.sellelia.applock.share.PrefsProviderClient;
import com.sellelia.applock.share.TempLockedApps;
import com.sellelia.applock.widget.CountDownRelative;
import com.sellelia.applock.widget.RoundProgressBar;
import com.sellelia.applock.widget.menu.MenuItem;
import com.sellelia.applock.widget.menu.MenuItemListener;
import com.sellelia.applock.widget.menu.OverflowMenu;
import com.sellelia.common.activity.base.BaseActivity;
import com.sellelia.common.stats.LockStats;
import com.sellelia.common.ui.DialogUtils;
import com.sellelia.common.ui.ToastHelper;
import com.swir.fingerprint.view.FingerPrintView;

import org.guru.openapi.EventLogger;

import java.util.ArrayList;
import java.util.List;

public class LockBaseActivity extends BaseActivity {
    /**
     * initView dereferences several of these without null checks, so they must be bound before it
     * runs. The fingerprint callbacks null-check mFpView and mLlFingerprint because unbinding sets
     * them to null.
     */
    @BindView(R.id.title_image_icon) ImageView mImageTitleIcon;
    @BindView(R.id.title_text_appname) TextView mTextTitle;
    @BindView(R.id.swirl) FingerPrintView mFpView;
    @BindView(R.id.m_text_app_name) TextView mTextAppName;
    @BindView(R.id.m_text_time) TextView mTextTime;
    @BindView(R.id.m_image_app_icon) ImageView mImageAppIcon;
    @BindView(R.id.m_round_progress) RoundProgressBar mRoundProgress;
    @BindView(R.id.m_relative_touch) RelativeLayout mRelativeTouch;
    @BindView(R.id.m_relative_icon) CountDownRelative mRelativeIcon;
    @BindView(R.id.ll_fingerprint) LinearLayout mLlFingerprint;
    @BindView(R.id.image_forgot_pass) View mForgotPasswordMenu;
    @BindView(R.id.ad_content_layout) View mCardAdContent;

    /**
     * Package of the app being unlocked, taken from the "extra_data" extra. It is compared with
     * this app's own package to choose between reopening this app and finishing.
     */
    protected String packageName;
    protected String appLabel;

    /**
     * Like appLabel, this stays null when the lookup in initView fails; the setters there skip
     * null values.
     */
    protected Drawable appIcon;
    private FingerprintManager fingerprintAuth;

    /**
     * releaseLockScreen sets this to null, after which onPasswordError no longer touches the
     * counter or the label.
     */
    private LockCountdownController lockScreen;
    /**
     * Built on the first forgot-password click and reused afterwards; onDestroy dismisses its
     * dialog.
     */
    private OverflowMenu overflowMenu;

    @Override protected int getLayoutId() { return 0; }

    @Override protected void initView(Bundle savedInstanceState) {
        // Shared manager: it is enabled here and disabled in onDestroy, and onResume checks that
        // flag before listening.
        fingerprintAuth = FingerprintManager.Holder.getInstance();
        fingerprintAuth.setEnabled(true);
        AppLockHelper.isUnlocked = false;
        // Any failure here, such as an unknown package name, is swallowed and leaves the icon and
        // label null.
        try {
            packageName = this.getIntent().getStringExtra("extra_data");
            PackageManager pm = getApplicationContext().getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            appIcon = info.loadIcon(pm);
            appLabel = AppLabelLoader.getAppLabel(packageName, info, pm);
        } catch (Exception ignored) { }
        PatternManager patternManager = PatternManager.getInstance(this);
        // Shown only when a recovery path exists. The menu item below uses the security question
        // if one is set, and Google login otherwise.
        mForgotPasswordMenu.setVisibility(
                (PatternManager.isGoogleLoginAvailable() || patternManager.hasSecurityQuestion())
                        ? View.VISIBLE : View.GONE);
        if (appIcon != null) { mImageAppIcon.setBackgroundDrawable(appIcon); }
        if (appLabel != null) { mTextAppName.setText(appLabel); }
        lockScreen = new LockCountdownController(getApplicationContext(), mForgotPasswordMenu,
                mRoundProgress, mRelativeTouch, mRelativeIcon, mImageAppIcon, mTextAppName,
                mTextTime, mCardAdContent, mImageTitleIcon, mTextTitle);
        lockScreen.progressBar.setMax(300);
        // Written by releaseLockScreen as "save time millis,remaining millis".
        String lastLock = PrefsProviderClient.getString(lockScreen.context, "key_time", "default");
        boolean inLockPeriod;
        if (!TextUtils.isEmpty(lastLock)) {
            String[] lockParts = lastLock.split(",");
            String lockedAt = lockParts[0];
            String lockDuration = lockParts[1];
            // Example: a saved value of "1000000,20000" read at 1005000 gives elapsed 5000 and
            // remaining 15000, so the lockout resumes. Read at 1019000, it leaves 1000 and is
            // dropped.
            long elapsed = System.currentTimeMillis() - Long.parseLong(lockedAt);
            long remaining = Long.parseLong(lockDuration) - elapsed;
            // resume only a recent lock that still has at least two seconds left
            inLockPeriod = Math.abs(remaining) <= 30000L && remaining >= 2000L;
        } else {
            inLockPeriod = false;
        }
        if (inLockPeriod) {
            lockScreen.collapsed = true;
            Context context = lockScreen.context;
            // Reads and parses key_time again so remainingMillis reflects the current time. It
            // matches the remaining value computed above to within a few milliseconds.
            String string = PrefsProviderClient.getString(context, "key_time", "default");
            long remainingMillis = 0L;
            if (!TextUtils.isEmpty(string)) {
                String[] offsetMills = string.split(",");
                String str = offsetMills[0];
                String str2 = offsetMills[1];
                remainingMillis = Long.parseLong(str2) - (System.currentTimeMillis() - Long.parseLong(str));
            }
            // Hides the app icon, container and hint, and takes the action view out of layout,
            // while the countdown message is pending.
            lockScreen.iconView.setVisibility(View.INVISIBLE);
            lockScreen.container.setVisibility(View.INVISIBLE);
            lockScreen.hintView.setVisibility(View.INVISIBLE);
            lockScreen.actionView.setVisibility(View.GONE);
            Message message = lockScreen.handler.obtainMessage();
            message.what = 0;
            // The int cast loses nothing here, since the check above limits remaining to at most
            // 30000 ms.
            message.obj = (int) remainingMillis;
            // Handled after 500 ms with what 0, carrying the remaining milliseconds to resume
            // from.
            lockScreen.handler.sendMessageDelayed(message, 500L);
        }
    }

    @OnClick(R.id.image_forgot_pass)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_forgot_pass: {
                if (overflowMenu == null) {
                    // The menu has a single item, so onItemClick only ever sees index 0.
                    List<MenuItem> menuItems = new ArrayList<>();
                    MenuItem menuItem = new MenuItem();
                    menuItems.add(menuItem);
                    overflowMenu = new OverflowMenu(this, mForgotPasswordMenu, menuItems, new
                            MenuItemListener() {
                        @Override public final void onItemClick(int i) {
                            switch (i) {
                                case 0: { EventLogger.logEvent(1016);
                                    PatternManager patternManager = PatternManager.getInstance
                                            (LockBaseActivity.this);
                                    final Activity activity = LockBaseActivity.this;
                                    if (PatternManager.instance != null && activity != null) {
                                        // A security question that has been set takes priority;
                                        // otherwise recovery goes through Google login.
                                        if (patternManager.hasSecurityQuestion()) {
                                            activity.startActivity(new Intent(activity,
                                                    ForgotActivity.class));
                                        } else { patternManager.startGoogleLogin(activity); }
                                    }
                                    break;
                                }
                            }
                        }
                    });
                }
                DialogUtils.showDialogSafely(overflowMenu.dialog);
                break;
            }
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        switch (keyCode) { case KeyEvent.KEYCODE_BACK: {
            // For other apps, back sends the user home and saves the lockout; for this app's own
            // package nothing extra happens. In both cases super handles the key afterwards.
            if (!packageName.equals("com.sellelia.applock")) {
                AppLockHelper.backToHome(this);
                releaseLockScreen();
            }
            break;
        }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override protected void onResume() {
        super.onResume();
        // The fingerprint row is shown, and listening starts, only when the manager is enabled and
        // reports fingerprint unlock as available.
        if (fingerprintAuth.fingerprintEnabled && fingerprintAuth.isAvailable()) {
            if (mLlFingerprint != null) {
                mLlFingerprint.setVisibility(View.VISIBLE);
                EventLogger.logEvent(1043);
            }
            FingerprintListener listener = new FingerprintListener() {
                @Override public final void onSucceeded() {
                    EventLogger.logEvent(1044);
                    if (mFpView != null) {
                        mFpView.setState(FingerPrintView.State.SUCCESS);
                        // The 400 ms delay lets the success state show before unlockAndFinish
                        // leaves the screen.
                        mFpView.postDelayed(new Runnable() { @Override public final void run() {
                            unlockAndFinish();
                        }
                        }, 400L);
                    }
                }

                @Override public final void onError(boolean isCanceled, String errorString) {
                    EventLogger.logEvent(1045);
                    // Cancellations are logged and shown on the view but not toasted.
                    if (!isCanceled) {
                        ToastHelper.getInstance().showText(errorString);
                    }
                    if (mFpView != null) {
                        mFpView.setState(FingerPrintView.State.FAIL);
                        // After 800 ms the view returns to DEFAULT. It is null-checked again
                        // because the bindings may have been cleared in the meantime.
                        mFpView.postDelayed(new Runnable() { @Override public final void run() {
                            if (mFpView != null) {
                                mFpView.setState(FingerPrintView.State.DEFAULT);
                            }
                        }
                        }, 800L);
                    }
                }
            };
            if (fingerprintAuth.isAvailable()) {
                fingerprintAuth.authenticator.setListener(listener);
                fingerprintAuth.authenticator.startListening();
            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Dismissing the menu dialog here keeps it from outliving the activity.
        if (overflowMenu != null) {
            DialogUtils.dismissDialogSafely(overflowMenu.dialog);
        }
        releaseLockScreen();
        if (fingerprintAuth.isAvailable()) {
            fingerprintAuth.authenticator.stopListening();
        }
        fingerprintAuth.setEnabled(false);
    }

    /**
     * Calling this twice is harmless: lockScreen is null after the first call, so later calls do
     * nothing.
     */
    private void releaseLockScreen() {
        if (lockScreen != null) {
            if (lockScreen.countdownTimer != null) {
                CountdownTextTimer timer = lockScreen.countdownTimer;
                timer.cancel();
                Context timerContext = timer.context;
                // Example: with 12 seconds left, this stores the current time followed by
                // ",12000", and initView subtracts the time passed since then.
                long remainingMillis = timer.remainingSeconds * 1000;
                DefaultPrefs.putString(timerContext, "key_time",
                        System.currentTimeMillis() + "," + remainingMillis);
                lockScreen.countdownTimer = null;
            }
            if (lockScreen.progressTimer != null) {
                lockScreen.progressTimer.cancel();
                lockScreen.progressTimer = null;
            }
            lockScreen = null;
        }
    }

    protected final void onPasswordError() {
        if (lockScreen != null) {
            // The decrement happens before the check. With 3 attempts left, the first two errors
            // show 2 and 1 remaining, and the third starts a 30000 ms lockout.
            if (--lockScreen.attemptsLeft == 0) {
                lockScreen.startCountdown(30000L);
            } else {
                // Otherwise the label turns red and shows the attempts remaining.
                lockScreen.labelView.setTextColor(lockScreen.context.getResources().getColor(R.color.al_red));
                lockScreen.labelView.setText(lockScreen.context.getResources().getString(
                        R.string.password_pattern_error_more, lockScreen.attemptsLeft));
                lockScreen.labelView.setVisibility(View.VISIBLE);
            }
        }
        // A failed event is reported on every call, even after lockScreen is released.
        LockStats.reportLockEvent(getApplicationContext(), false);
    }

    /**
     * For this app's own package it reopens the app lock instead of finishing. For any other
     * package it records a temporary unlock when key_relock_options is non-zero, then finishes.
     */
    protected final void unlockAndFinish() {
        AppLockHelper.isUnlocked = true;
        if (packageName.equals("com.sellelia.applock")) {
            AppLockHelper.openAppLock(this);
        } else {
            Context mContext = getApplicationContext();
            String mPackageName = this.packageName;
            int init = DefaultPrefs.getInt(mContext, "key_relock_options", 0);
            if (init != 0) {
                TempLockedApps.loadTempLockedApps(mContext);
                // Adds the package only when isTempUnlocked is false, then writes the whole list
                // back.
                if (!TempLockedApps.isTempUnlocked(mContext, mPackageName)) {
                    TempLockedApps.tempLockedApps.add(mPackageName);
                    PrefsProviderClient.putStrings(mContext, "locked_apps",
                            "temp_locked_appstemp_sh_perf", TempLockedApps.tempLockedApps);
                    // The relock toast appears at most once, and only while key_relock_time is
                    // below 3: key_relock_has_to is set the first time it is shown and blocks it
                    // afterwards.
                    if (DefaultPrefs.getInt(mContext, "key_relock_time", 0) < 3
                            && !DefaultPrefs.getBoolean(mContext, "key_relock_has_to", false)) {
                        DefaultPrefs.putBoolean(mContext, "key_relock_has_to", true);
                        ToastHelper.getInstance().showTextRes(R.string.setting_summary_lock_screen_relock);
                    }
                }
            }
            finish();
        }
        // Success is reported on both paths.
        LockStats.reportLockEvent(getApplicationContext(), true);
    }
}
