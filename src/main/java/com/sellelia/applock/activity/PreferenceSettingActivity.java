/*
 * Shows the app lock's settings and saves changes to them in DefaultPrefs. initView loads the
 * stored values into the preference rows, shows the fingerprint row when the hardware allows, and
 * sets up the relock-option picker. onResume refreshes the unlock mode summary each time the
 * screen returns. onClick, wired by the generated binder, handles each row tap. A tap either
 * writes the inverted switch value and toggles the switch, opens another screen, or hands off to
 * the store, feedback or a browser. initView dereferences the bound fields, so binding has to run
 * before it.
 */
package com.sellelia.applock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sellelia.applock.R;
import com.sellelia.applock.app.AppLockApplication;
import com.sellelia.applock.fingerprint.FingerprintManager;
import com.sellelia.applock.helper.AppLockHelper;
import com.sellelia.applock.helper.FeedbackLauncher;
import com.sellelia.applock.service.AppLockService;
import com.sellelia.applock.share.DefaultPrefs;
import com.sellelia.applock.share.TempLockedApps;
import com.sellelia.common.activity.base.BaseActivity;
import com.sellelia.common.guru.UpdateChecker;
import com.sellelia.common.widget.AppLockPreference;
import com.sellelia.common.widget.AppLockTitleBar;

import org.guru.openapi.EventLogger;
import org.obvabex.common.util.BrowserUtils;
import org.obvabex.common.util.MarketUtils;

public class PreferenceSettingActivity extends BaseActivity {

	@BindView(R.id.ap_lock_status)
	AppLockPreference apLockStatus;// 开启上锁
	@BindView(R.id.ap_unlock_setting)
	AppLockPreference apUnlockSetting;// 解锁方式
	@BindView(R.id.ap_fingerprint_lock)
	AppLockPreference apFingerprintLock;// 指纹识别
	@BindView(R.id.ap_lock_screen_relock)
	AppLockPreference apLockScreenRelock;// 重新上锁
	@BindView(R.id.ap_check_update)
	AppLockPreference apCheckUpdate;// 检查更新
	@BindView(R.id.ap_rate_app)
	AppLockPreference apRateApp;// 评价应用
	@BindView(R.id.ap_feedback)
	AppLockPreference apFeedback;// 提交反馈
	@BindView(R.id.m_show_pattern)
	AppLockPreference mShowPattern; // 隐藏解锁密码
	@BindView(R.id.ap_security_setting)
	AppLockPreference mSecuritySetting; // 安全设置
	@BindView(R.id.ll_setting)
	LinearLayout llSetting;
	@BindView(R.id.m_new_lock)
	AppLockPreference mNewLock;
	@BindView(R.id.tv_right_num)
	TextView mTvRightNum;
	@BindView(R.id.title_bar)
	AppLockTitleBar mTitleBar;

	/**
	 * Labels from R.array.lock_options, indexed by relockOption to show the current choice.
	 */
	String[] lockOptionLabels;
	/**
	 * Index of the selected relock option. 0 is also the default when no value has been stored.
	 */
	int relockOption = 0;

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_applock_preference_setting;
	}

	@OnClick({R.id.ap_lock_status, R.id.ap_unlock_setting, R.id.ap_fingerprint_lock, R.id.ap_lock_screen_relock,
			R.id.ap_check_update, R.id.ap_rate_app, R.id.ap_feedback, R.id.m_show_pattern, R.id.ap_security_setting,
			R.id.m_new_lock, R.id.privacy})
	public void onClick(View v) {
		// Each case below matches one id listed in the @OnClick annotation; any other id falls to
		// the empty default.
		switch (v.getId()) {
			case R.id.ap_lock_status: {
				EventLogger.logEvent(1041);
				AppLockPreference apLockStatus = (AppLockPreference) v;
				// isChecked is read before the toggle, and its inverse is stored, so the saved
				// value matches the switch afterwards. For example, if the switch is on, isChecked
				// is true, false is saved, and the toggle turns it off.
				boolean isChecked = apLockStatus.isChecked();
				DefaultPrefs.putBoolean(getApplicationContext(), "key_l_enable_ser", !isChecked);
				apLockStatus.getSwitch().toggle();
				Context context = getApplicationContext();
				// The service is started only when locking is being switched on, asking it to
				// recheck the top activity; switching off starts nothing.
				if (!isChecked && context != null) {
					Intent service = new Intent(AppLockApplication.appContext, AppLockService.class);
					service.setAction("com.sellelia.applock.action.RECHECK_TOP_ACTIVITY");
					context.startService(service);
				}
				if (!isChecked) {
					EventLogger.logState(1093);
				} else {
					EventLogger.logState(1094);
				}
			}
			break;
			case R.id.ap_unlock_setting:
				EventLogger.logEvent(1005);
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), UnlockSettingActivity.class);
				startActivity(intent);
				break;
			// Nothing is stored here. The checked-change listener set in initView saves the new
			// state, and that listener exists only when fingerprint is available.
			case R.id.ap_fingerprint_lock:
				((AppLockPreference) v).getSwitch().toggle();
				break;
			case R.id.ap_security_setting:
				startActivity(new Intent(getApplicationContext(), SecuritySettingActivity.class));
				EventLogger.logEvent(1068);
				break;
			case R.id.m_show_pattern: {
				EventLogger.logEvent(1054);
				AppLockPreference lockPreference = (AppLockPreference) v;
				boolean isChecked = lockPreference.isChecked();
				// Same read, invert, store, toggle order as the lock status row, applied to
				// key_pn_tk_invi.
				DefaultPrefs.putBoolean(getApplicationContext(), "key_pn_tk_invi", !isChecked);
				lockPreference.getSwitch().toggle();
			}
			break;
			case R.id.m_new_lock: {
				EventLogger.logEvent(1008);
				AppLockPreference lockPreference = (AppLockPreference) v;
				boolean checked = lockPreference.isChecked();
				DefaultPrefs.putBoolean(getApplicationContext(), "key_new_a_l", !checked);
				lockPreference.getSwitch().toggle();
			}
			break;
			case R.id.ap_lock_screen_relock:
				EventLogger.logEvent(1007);
				// The popup opens on the current index; the selection itself is handled by the
				// item listener set up in initView.
				apLockScreenRelock.showPopup(relockOption);
				break;
			case R.id.ap_check_update:
				EventLogger.logEvent(1009);
				UpdateChecker.check();
				break;
			case R.id.ap_rate_app: {
				EventLogger.logEvent(1010);
				// The time the rating page was opened is saved under key_rate_us_shown before the
				// store is launched.
				DefaultPrefs.putLong(PreferenceSettingActivity.this, "key_rate_us_shown", System
						.currentTimeMillis());
				MarketUtils.openMarket(PreferenceSettingActivity.this, "com.sellelia.applock", null);
			}
			break;
			case R.id.ap_feedback:
				EventLogger.logEvent(1011);
				// The static flag is set before the feedback screen is launched.
				AppLockHelper.feedbackLaunched = true;
				FeedbackLauncher.launch(PreferenceSettingActivity.this, "");
				break;
			case R.id.privacy:
				String url = "http://static.update.example/app/privacypolicy.html";
				String targetPackage = new String(new byte[]{99, 111, 109, 46, 97, 112, 117, 115, 97, 112, 112, 115, 46, 98
						, 114, 111, 119, 115, 101, 114});
				// Try the specific packages first, then let the system pick a handler
				if (!BrowserUtils.openUrl(this, url, targetPackage)) {
					// Each fallback runs only when the previous openUrl call returned false. The
					// last call's result is discarded, so if it also fails the tap does nothing
					// more.
					targetPackage = "com.android.chrome";
					if (!BrowserUtils.openUrl(this, url, targetPackage)) {
						BrowserUtils.openUrl(this, url, "");
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected final void initView(Bundle savedInstanceState) {
		EventLogger.logEvent(1003);
		mTitleBar.setTitleBarBg(R.color.al_green);
		FingerprintManager manager = FingerprintManager.Holder.getInstance();
		// When fingerprint is unavailable, the row keeps the visibility set by the layout and gets
		// no listener.
		if (manager.isAvailable()) {
			apFingerprintLock.setVisibility(View.VISIBLE);
			boolean enabled = manager.fingerprintEnabled;
			// setChecked runs before the listener is attached, so loading the saved state does not
			// trigger a save or a state log.
			apFingerprintLock.setChecked(enabled);
			apFingerprintLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// The comparison skips writing when the manager already holds that value; the
					// state is logged either way.
					if (manager.fingerprintEnabled != isChecked) {
						manager.fingerprintEnabled = isChecked;
						DefaultPrefs.putBoolean(FingerprintManager.appContext, "key_is_fingerprint_enable", isChecked);
					}
					if (isChecked) {
						EventLogger.logState(1095);
					} else {
						EventLogger.logState(1096);
					}
				}
			});
		}
		apLockStatus.setChecked(DefaultPrefs.getBoolean(this, "key_l_enable_ser", true));
		mShowPattern.setChecked(DefaultPrefs.getBoolean(this, "key_pn_tk_invi", false));
		mNewLock.setChecked(DefaultPrefs.getBoolean(this, "key_new_a_l", false));
		// The stored index is used directly as an array index two lines down, so it must lie
		// within the lock_options array.
		relockOption = DefaultPrefs.getInt(getApplicationContext(), "key_relock_options", relockOption);
		lockOptionLabels = getResources().getStringArray(R.array.lock_options);
		apLockScreenRelock.setSummary(lockOptionLabels[relockOption].toString());
		// Picking an item closes the popup, saves the index, updates the summary, and clears
		// TempLockedApps' stored list. It then logs one event for option 0 and another for any
		// other option.
		apLockScreenRelock.initSpinner(R.array.lock_options, relockOption, new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
				apLockScreenRelock.dismissPopup();
				relockOption = position;
				DefaultPrefs.putInteger(getApplicationContext(), "key_relock_options", relockOption);
				apLockScreenRelock.setSummary(lockOptionLabels[relockOption].toString());
				TempLockedApps.clearTempLockedApps(getApplicationContext());
				if (position == 0) {
					EventLogger.logEvent(1048);
				} else {
					EventLogger.logEvent(1049);
				}
			}
		});
		mTvRightNum.setText("V1.1.6.1010");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// -1 is the default when no lock type has been saved. Any value other than 0, including
		// -1, shows the password summary.
		int lockType = DefaultPrefs.getInt(getApplicationContext(), "key_lock_type", -1);
		if (lockType == 0) {
			apUnlockSetting.setSummary(getResources().getString(R.string.setting_summary_mode, getResources
					().getString(R.string.unlock_pattern)));
		} else {
			apUnlockSetting.setSummary(getResources().getString(R.string.setting_summary_mode, getResources
					().getString(R.string.unlock_password)));
		}
	}

	@Override
	protected final boolean useStatusBarColor() {
		return true;
	}

	@Override
	protected final void onInitDone() {

	}

	/**
	 * The status bar uses the same green as the title bar set in initView.
	 */
	@Override
	protected final int getStatusBarColor() {
		return getResources().getColor(R.color.al_green);
	}
}
