/*
 * Tracks package names that are temporarily unlocked, loaded once from the "locked_apps" key of
 * its own preferences file. Clearing removes the whole file and the in-memory set together, so the
 * two stay in step.
 */
package com.sellelia.applock.share;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class TempLockedApps {
	public static Set<String> tempLockedApps;

	public static void loadTempLockedApps(Context context) {
		if(tempLockedApps == null) {
			Set<String> set = PrefsProviderClient.getStrings(context, "locked_apps", "temp_locked_appstemp_sh_perf");
			tempLockedApps = new HashSet<String>();
			if(set != null) {
				tempLockedApps.addAll(set);
			}
		}
	}
	
	/**
	 * True means the app is in the temporary set, not that it is locked.
	 */
	public static boolean isTempUnlocked(Context context, String pkgName) {
		loadTempLockedApps(context);
		return tempLockedApps.contains(pkgName);
	}
	
	public static void clearTempLockedApps(Context context) {
		//重新锁定选项不为0时才会清除
		boolean relockOnScreenOff = DefaultPrefs.getInt(context, "key_relock_options", 0) !=0;
		if(relockOnScreenOff) {
			PrefsProviderClient.clearPref(context, "temp_locked_appstemp_sh_perf", null);
			if(tempLockedApps != null){
				tempLockedApps.clear();
			}
		}
	}
}
