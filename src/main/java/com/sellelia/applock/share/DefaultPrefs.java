/*
 * Thin wrappers that read and write single typed values in the preferences file named "default"
 * through PrefsProviderClient, so callers pass only a key and a value. Each getter returns its
 * defValue when the provider yields no row.
 */
package com.sellelia.applock.share;

import android.content.Context;

public abstract class DefaultPrefs {
	public static void putString(Context context, String key, String val) {
		PrefsProviderClient.putString(context, key, "default", val);
	}
	
	public static void putInteger(Context context, String key, Integer val) {
		PrefsProviderClient.putInteger(context, key, "default", val);
	}
	
	/**
	 * TempLockedApps reads its relock option through this getter.
	 */
	public static int getInt(Context context, String key, int defValue) {
		return PrefsProviderClient.getInt(context, key, "default", defValue);
	}
	
	public static void putBoolean(Context context, String key, boolean val) {
		PrefsProviderClient.putBoolean(context, key, "default", val);
	}
	
	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return PrefsProviderClient.getBoolean(context, key, "default", defValue);
	}
	
	public static void putLong(Context context, String key, long val) {
		PrefsProviderClient.putLong(context, key, "default", val);
	}
	
	public static long getLong(Context context, String key, long defValue) {
		return PrefsProviderClient.getLong(context, key, "default", defValue);
	}
	
}
