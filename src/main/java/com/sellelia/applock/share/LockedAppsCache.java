/*
 * Keeps the set of locked package names in memory, loading it once from the "locked_apps" key of
 * the locked_apps_share_pref file and writing the whole set back after each addition. Every query
 * calls loadLockedApps first, so the static set is never null when it is used.
 */
package com.sellelia.applock.share;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class LockedAppsCache {

	public static Set<String> lockedApps;
	public static String pendingApp;
	
	public static void loadLockedApps(Context context) {
		if(lockedApps == null) {
			Set<String> set = PrefsProviderClient.getStrings(context, "locked_apps", "locked_apps_share_pref");
			lockedApps = new HashSet<String>();
			if(set != null) {
				lockedApps.addAll(set);
			}
		}
	}
	
	public static void saveLockedApps(Context context) {
		if(lockedApps != null) {
			PrefsProviderClient.putStrings(context, "locked_apps", "locked_apps_share_pref", lockedApps);
		}
	}
	
	public static void addLockedApp(Context context, String pkgName) {
		loadLockedApps(context);
		// Adding a name that is already present leaves the set unchanged, but the set is still
		// written back.
		lockedApps.add(pkgName);
		saveLockedApps(context);
	}
	
	public static boolean isLocked(Context context, String pkgName) {
		loadLockedApps(context);
		return lockedApps.contains(pkgName);
	}
	
	public static boolean isNoneLocked(Context context) {
		loadLockedApps(context);
		return lockedApps.isEmpty();
	}
}
