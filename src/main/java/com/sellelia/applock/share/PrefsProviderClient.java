package com.sellelia.applock.share;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

public final class PrefsProviderClient {
	/**
	 * Cached after first use. It must equal the authority that SharedPrefProvider registers, which
	 * it builds the same way from the package name.
	 */
	private static String authority = null;
	
	private static String getAuthority(Context context) {
		if(authority == null) {
			authority = context.getPackageName() + ".applockprovider";
		}
		return authority;
	}
	
	public static void putLong(Context context, String key, String sharedPrefs, long value) {
		ContentValues cv = new ContentValues();
		cv.put(key, Long.valueOf(value));
		

		// For example, prefs "default" gives the segments [put, long, default], which the provider
		// reads as action, type and file name.
		Uri uri = Uri.parse("content://" + getAuthority(context) + "/put/long/" + sharedPrefs);

		ContentResolver cr = context.getContentResolver();

		cr.update(uri, cv, key, null);
	}
	
	public static long getLong(Context context, String key, String sharedPrefs, long defValue) {
		long ret = defValue;
		
		Uri uri = Uri.parse("content://" + getAuthority(context) + "/get/long/" + sharedPrefs);

		ContentResolver cr = context.getContentResolver();
		
		// The provider parses sortOrder back to a long and uses it as its own default, so a
		// missing key yields defValue either way.
		Cursor cursor = cr.query(uri, null, key, null, String.valueOf(defValue));

		if (cursor != null) {

			try {

				if (cursor.moveToFirst()) {

					ret = cursor.getLong(0);

				}

			} finally {

				if (cursor != null) {

					cursor.close();

				}

			}

		}
		return ret;
	}
	
	public static void putInteger(Context context, String key, String sharedPrefs, Integer value) {
		ContentValues cv = new ContentValues();
		cv.put(key, value);
		

		Uri uri = Uri.parse("content://" + getAuthority(context) + "/put/integer/" + sharedPrefs);

		ContentResolver cr = context.getContentResolver();

		cr.update(uri, cv, key, null);
	}
	
	public static int getInt(Context context, String key, String sharedPrefs, int defValue) {
		int ret = defValue;
		
		Uri uri = Uri.parse("content://" + getAuthority(context) + "/get/integer/" + sharedPrefs);

		ContentResolver cr = context.getContentResolver();
		
		Cursor cursor = cr.query(uri, null, key, null, String.valueOf(defValue));

		if (cursor != null) {

			try {

				if (cursor.moveToFirst()) {

					ret = cursor.getInt(0);

				}

			} finally {

				if (cursor != null) {

					cursor.close();

				}

			}

		}
		return ret;
	}
	
	public static void putString(Context context, String key, String sharedPrefs, String value) {
		ContentValues cv = new ContentValues();
		cv.put(key, value);
		

		Uri uri = Uri.parse("content://" + getAuthority(context) + "/put/string/" + sharedPrefs);

		ContentResolver cr = context.getContentResolver();

		cr.update(uri, cv, key, null);
	}
	
	public static String getString(Context context, String key, String sharedPrefs) {
		String ret = null;
		
		Uri uri = Uri.parse("content://" + getAuthority(context) + "/get/string/" + sharedPrefs);

		ContentResolver cr = context.getContentResolver();
		
		// String.valueOf on a null String picks the Object overload and sends the text "null",
		// which the provider returns for a missing key; the branch below maps it back to null.
		Cursor cursor = cr.query(uri, null, key, null, String.valueOf(ret));

		if (cursor != null) {

			try {

				if (cursor.moveToFirst()) {

					ret = cursor.getString(0);
					if("null".equals(ret)) ret = null;

				}

			} finally {

				if (cursor != null) {

					cursor.close();

				}

			}

		}
		return ret;
	}
	
	public static void putBoolean(Context context, String key, String sharedPrefs, boolean value) {
		ContentValues cv = new ContentValues();
		cv.put(key, value);
		

		Uri uri = Uri.parse("content://" + getAuthority(context) + "/put/boolean/" + sharedPrefs);

		ContentResolver cr = context.getContentResolver();

		cr.update(uri, cv, key, null);
	}
	
	public static boolean getBoolean(Context context, String key, String sharedPrefs, boolean defValue) {
		boolean ret = defValue;
		
		Uri uri = Uri.parse("content://" + getAuthority(context) + "/get/boolean/" + sharedPrefs);

		ContentResolver cr = context.getContentResolver();
		
		Cursor cursor = cr.query(uri, null, key, null, String.valueOf(defValue));

		if (cursor != null) {

			try {

				if (cursor.moveToFirst()) {

					// The provider sends booleans as the text "true" or "false", so they are
					// parsed back here; any other text gives false.
					ret = Boolean.valueOf(cursor.getString(0)).booleanValue();

				}

			} finally {

				if (cursor != null) {

					cursor.close();

				}

			}

		}
		return ret;
	}
	
	public static void putStrings(Context context, String key, String sharedPrefs, Set<String> values) {
		ContentValues cv = new ContentValues();
		StringBuffer sb = new StringBuffer();
		// Each name is followed by a comma, so {a, b} becomes "a,b," and an empty set becomes "",
		// which the provider splits back into a set.
		for(String str : values) {
			sb.append(str).append(",");
		}
		cv.put(key, sb.toString());
		

		Uri uri = Uri.parse("content://" + getAuthority(context) + "/put/strings/" + sharedPrefs);

		ContentResolver cr = context.getContentResolver();

		cr.update(uri, cv, key, null);
	}
	
	public static Set<String> getStrings(Context context, String key, String sharedPrefs) {
		Set<String> ret = null;
		
		Uri uri = Uri.parse("content://" + getAuthority(context) + "/get/strings/" + sharedPrefs);

		ContentResolver cr = context.getContentResolver();
		
		// No default is sent for sets; the provider returns one row per stored name.
		Cursor cursor = cr.query(uri, null, key, null, null);

		if (cursor != null) {

			try {

				if (cursor.moveToFirst()) {

					// The set is created only when a row exists, so a missing set and an empty
					// stored set both return null.
					ret = new HashSet<String>();
					do {
						ret.add(cursor.getString(0));
					} while(cursor.moveToNext());

				}

			} finally {

				if (cursor != null) {

					cursor.close();

				}

			}

		}
		return ret;
	}
	
	public static void clearPref(Context context, String prefsName, String key) {
		Uri uri = Uri.parse("content://" + getAuthority(context) + "/clear/" + prefsName);

		ContentResolver cr = context.getContentResolver();

		// A null key makes the provider clear the whole file; otherwise only that key is removed.
		cr.delete(uri, key, null);
	}
}
