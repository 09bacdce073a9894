/*
 * Content provider that serves reads and writes on the app's SharedPreferences files for
 * PrefsProviderClient. The first path segment is the action, the second is the value type looked
 * up in typeCodes, and the third is the file name, which defaults to "default". query answers get
 * requests with a one-column MatrixCursor, update applies put requests with commit, and delete
 * handles clear. Requests with too few segments or an unknown type get a null cursor or a negative
 * code.
 */
package com.sellelia.applock.share;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SharedPrefProvider extends ContentProvider {

	/**
	 * Replaced in onCreate with the package name plus ".applockprovider", matching the authority
	 * the client builds.
	 */
	public static String authority = "com.sellelia.applock.applockprovider";
	static final UriMatcher uriMatcher;
	/**
	 * Maps the type segment to the codes that the query and update switches branch on.
	 */
	static final HashMap<String, Integer> typeCodes;
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

		typeCodes = new HashMap<String, Integer>();
		typeCodes.put("string", 202);
		typeCodes.put("integer", 201);
		typeCodes.put("long", 200);
		typeCodes.put("boolean", 203);
		typeCodes.put("strings", 204);// string array(set)
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		List<String> paths = uri.getPathSegments();
		// Here the segments are [clear, prefsName], so the file name is at index 1, not 2.
		if (paths.size() < 2) {
			return -1;
		}

		String prefsName = paths.get(1);
		SharedPreferences.Editor editor = null;
		String action = paths.get(0);
		Context context;
		SharedPreferences prefs;
		if ("clear".equals(action)) {
			context = getContext();
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			editor = prefs.edit();
			// A null selection wipes every key in the file; TempLockedApps clears its file this
			// way.
			if (selection == null) {
				editor.clear();
			} else {
				editor.remove(selection);
			}
			editor.commit();
		}
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		authority = getContext().getPackageName() + ".applockprovider";
		// content://[authority]/put/[type]/prefsName

		uriMatcher.addURI(authority, "put", 100);

		// content://[authority]/get/[type]/prefsName
		uriMatcher.addURI(authority, "get", 101);

		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		List<String> paths = uri.getPathSegments();
		if (paths.size() < 2) {
			return cursor;
		}

		String action = paths.get(0);
		String type = paths.get(1);
		Integer typeCode = typeCodes.get(type);
		if (typeCode == null) {
			return cursor;
		}
		// The selection carries the key; without it there is nothing to look up.
		if (selection == null) {
			return cursor;
		}

		String prefsName = null;
		if (paths.size() >= 3) {
			prefsName = paths.get(2);
		}

		if (TextUtils.isEmpty(prefsName)) {
			prefsName = "default";
		}
		Context context = getContext();
		SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

		if (prefs == null) {
			return cursor;
		}

		// Any action other than get leaves this cursor empty, so the client falls back to its
		// default.
		MatrixCursor mcursor = new MatrixCursor(new String[] { "value" });

		switch (typeCode) {
			case 200:
				if ("get".equals(action)) {
					// sortOrder holds the caller's default as text, e.g. "0" parses to 0L, and a
					// missing key returns that value.
					mcursor.addRow(new Object[] { prefs.getLong(selection, Long.valueOf(sortOrder).longValue()) });
				}
				break;
			case 201:
				if ("get".equals(action)) {
					mcursor.addRow(new Object[] { prefs.getInt(selection, Integer.valueOf(sortOrder)) });
				}
				break;
			case 202:
				if ("get".equals(action)) {
					mcursor.addRow(new Object[] { prefs.getString(selection, sortOrder) });
				}
				break;
			case 203:
				if ("get".equals(action)) {
					// Sent as the text "true" or "false" and parsed back by the client.
					mcursor.addRow(new Object[] { String.valueOf(prefs.getBoolean(selection, Boolean.valueOf(sortOrder))) });
				}
				break;
			case 204:
				if ("get".equals(action)) {
					// One row per element; a missing key adds no rows.
					Set<String> set = prefs.getStringSet(selection, null);
					if (set != null) {
						for (String str : set) {
							mcursor.addRow(new Object[] { str });
						}
					}
				}
				break;

			default:
				break;
		}

		cursor = mcursor;
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		List<String> paths = uri.getPathSegments();
		if (paths.size() < 2) {
			return -1;
		}

		String action = paths.get(0);
		String type = paths.get(1);
		Integer typeCode = typeCodes.get(type);
		if (typeCode == null) {
			return -2;
		}

		// ContentValues from the client holds one entry, so the last key is that single key; the
		// selection argument is not consulted.
		String key = null;
		Set<String> keys = values.keySet();
		for (String val : keys) {
			key = val;
		} // Get the last element

		if (key == null) {
			return -3;
		}

		String prefsName = null;
		if (paths.size() >= 3) {
			prefsName = paths.get(2);
		}

		if (TextUtils.isEmpty(prefsName)) {
			prefsName = "default";
		}

		Context context = getContext();
		SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

		if (prefs == null) {
			return -4;
		}
		SharedPreferences.Editor editor = prefs.edit();

		switch (typeCode) {
			case 200:
				if ("put".equals(action)) {
					editor.putLong(key, values.getAsLong(key));
					editor.commit();
				}
				break;
			case 201:
				if ("put".equals(action)) {
					editor.putInt(key, values.getAsInteger(key));
					editor.commit();
				}
				break;
			case 202:
				if ("put".equals(action)) {
					editor.putString(key, values.getAsString(key));
					editor.commit();
				}
				break;
			case 203:
				if ("put".equals(action)) {
					editor.putBoolean(key, values.getAsBoolean(key));
					editor.commit();
				}
				break;
			case 204:
				if ("put".equals(action)) {
					String str = values.getAsString(key);
					// split drops trailing empty strings, so "a,b," gives [a, b].
					String[] strs = str.split(",");
					if (strs != null && strs.length != 0) {
						HashSet<String> set = new HashSet<String>(Arrays.asList(strs));
						// an empty set comes as "", which split gives as one empty name
						set.remove("");
						editor.putStringSet(key, set);
						editor.commit();
					}
				}
				break;
			default:
				break;
		}

		// Returns 0 whenever the type is known and a key exists, even when the action was not put.
		return 0;
	}

}
