/*
 * Sets up each app process when it starts. It records the current process name and returns at once
 * in the ":crash" process. Otherwise it puts a crash collector in front of the existing
 * uncaught-exception handler and binds the lock service. Only in the main package process does it
 * start the daemon task and the Guru library with its operator. It then sets Glide's memory use,
 * stores the first install time and version code once in default prefs, and starts the daemon and
 * core SDKs. attachBaseContext runs before all of this and initializes Rx and HomePlanet.
 */
package com.sellelia.applock.app;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.util.Util;
import com.sellelia.applock.daemon.DaemonStartTask;
import com.sellelia.applock.service.AppLockService;
import com.sellelia.applock.share.DefaultPrefs;
import com.sellelia.common.guru.AppGuruConfig;
import com.sellelia.common.guru.BoosterGuruLibOperator;
import com.sellelia.common.guru.UpdateCallback;
import com.sellelia.common.guru.UpdateStringConfig;
import com.lachesis.common.AlexListener;
import com.lachesis.daemon.LachesisDaemonSDK;
import com.rommel.rx.Rx;

import org.guru.core.GuruLibOperator;
import org.obvabex.common.util.PackageUtil;
import org.obvabex.common.util.ProcessUtil;

public class AppLockApplication extends Application {

	/**
	 * Assigned at the start of onCreate, so it is still null during attachBaseContext.
	 */
	public static Context appContext;
	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
		AppVersion.version = "1.1.6.1010";

		// 1st Initialize Crash Report
		try {
			// Loads and initializes AsyncTask on this thread; any failure here is ignored.
			Class.forName("android.os.AsyncTask");
		} catch (Throwable e) {
		}

		final String processName = ProcessUtil.getCurrentProcessName();
		// The crash process skips everything below, including the crash handler and the service
		// binding.
		if ((getPackageName() + ":crash").equals(processName)) { return; }

		com.sellelia.common.crashcollector.CrashCollector collector =
				com.sellelia.common.crashcollector.CrashCollector.getInstance(this);
		// The old handler is saved on the collector before the collector replaces it, so it is not
		// lost.
		collector.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(collector);

		// Every process except the crash process binds here, and BIND_AUTO_CREATE creates the
		// service if needed; the connection callbacks do nothing.
		bindService(new Intent(appContext, AppLockService.class),
				connection, Context.BIND_AUTO_CREATE);

		// Only the process named exactly "com.sellelia.applock" starts the daemon task, on a separate
		// thread so onCreate is not blocked.
		if (processName.equals("com.sellelia.applock")) {
			Context context = this.getApplicationContext();
			new Thread(new DaemonStartTask(context)).start();
		}
		// 2nd Initialize Guru LibApp
		if (processName != null && this.getPackageName().equals(processName)) {
			// Guru config
			AppGuruConfig appGuruConfig = new AppGuruConfig(this);
			org.guru.GuruLib.init(appGuruConfig.build());
			// Guru Operator
			UpdateCallback updateCallback = new UpdateCallback(this);
			UpdateStringConfig updateStringConfig = new UpdateStringConfig(
					this);
			GuruLibOperator guruOp = new BoosterGuruLibOperator(
					this, updateCallback, updateStringConfig);
			org.guru.GuruLib guruLib = org.guru.GuruLib.getInstance();
			// An operator set earlier is kept, but guruOp is started either way.
			if (guruLib.operator == null) {
				guruLib.operator = guruOp;
			}
			guruOp.start();
		}

		Glide imageLoader = Glide.get(appContext);
		MemoryCategory memoryCategory = MemoryCategory.HIGH;
		// Glide's assertMainThread throws unless called on the main thread, where onCreate runs.
		Util.assertMainThread();
		imageLoader.setMemoryCategory(memoryCategory);

		// 4th Initialize installation time data
		if (DefaultPrefs.getLong(appContext,
				            		"key_first_install_time", -1L) == -1L) {
			// -1 means no time has been stored yet, so this runs only until a value is saved. A
			// result of 0 or less falls back to the current time.
			long installTime = PackageUtil.getFirstInstallTime(appContext, "com.sellelia.applock");
			if (installTime > 0) {
				DefaultPrefs.putLong(appContext,
									"key_first_install_time", installTime);
			} else {
				DefaultPrefs.putLong(appContext,
									"key_first_install_time",
									System.currentTimeMillis());
			}
		}

		// Records the version code only once, so it stays at the version that first found the key
		// unset.
		if (DefaultPrefs.getInt(appContext,
			"key_first_install_vc", -1) == -1) {
			int cur_version_code = PackageUtil.getVersionCode(appContext);
			DefaultPrefs.putInteger(appContext,
									"key_first_install_vc", cur_version_code);
		}

		// 5th Initialize daemon library
		LachesisDaemonSDK.setAlexListener(
				new AlexListener(){
					// Every log event from the daemon SDK is discarded.
					@Override
					public void log(int code, Bundle data) {}
				});

		LachesisDaemonSDK.startLachesisDaemon(this);

		org.core.CoreSdk.init(this);
	}

	private ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName arg0) {
		}
		@Override
		public void onServiceConnected(ComponentName arg0, IBinder arg1) {
		}
	};

	@Override
	public void onTerminate() {
		super.onTerminate();
		unbindService(connection);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs before onCreate, so these initializers receive the base context while appContext is
		// still null.
		Rx.init(base);
		org.homeplanet.core.HomePlanetInitializer.init();
	}
}
