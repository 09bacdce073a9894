/*
 * Builds the shared, sectioned list of launcher apps and answers whether a package is featured.
 * loadApps resolves launcher activities, drops this app and excluded packages, and sorts the rest
 * into featured, locked, unlocked and plain groups. It then fills the static apps list in order:
 * an optional prompt entry, the advanced entries, and the groups chosen by whether any app is
 * locked. Each group is prefixed by a marker entry whose package name names the section. The
 * featured set comes from a compressed per-country asset plus packages that handle mail intents,
 * and is kept in featuredPackages, which isFeatured reuses.
 */
package com.sellelia.applock.applist;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.sellelia.applock.R;
import com.sellelia.applock.model.AppInfo;
import com.sellelia.applock.share.DefaultPrefs;
import com.sellelia.applock.share.LockedAppsCache;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.zip.InflaterInputStream;

import org.obvabex.common.util.IoUtils;
import org.obvabex.common.util.ServiceLocator;

public final class AppLabelLoader {
	/**
	 * Shared static state: loadApps clears and refills this list in place, so a list already
	 * returned by getApps changes on the next load.
	 */
	public static ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
	/**
	 * Replaced on every loadApps call; isFeatured fills it lazily when it is null or empty.
	 */
	public static LinkedList<String> featuredPackages = new LinkedList<String>();

	/**
	 * Loads only when the list is empty; a load always adds at least the advanced entries, so
	 * later calls return the cached list until clearApps or loadApps runs.
	 */
	public static List<AppInfo> getApps(Context context){
		if (apps.size() <= 0){
			loadApps(context);
		}

		return apps;
	}

	public static void clearApps(){
		if (apps != null)
			apps.clear();
	}

	public static void loadApps(Context context){

		clearApps();

		final ArrayList<AppInfo> smartArray = new ArrayList<AppInfo>();
		final ArrayList<AppInfo> lockedArray = new ArrayList<AppInfo>();
		final ArrayList<AppInfo> unLockArray = new ArrayList<AppInfo>();
		final ArrayList<AppInfo> otherArray = new ArrayList<AppInfo>();

		// Refreshes the shared featured set so that isFeatured answers from the same data as this
		// load.
		featuredPackages = loadFeaturedPackages(context);
		final LinkedList<String> featuredPkgs = featuredPackages;
		final PackageManager pm = context.getPackageManager();
		long startTime = System.currentTimeMillis();


		Intent mainintent =
				new Intent(Intent.ACTION_MAIN, null);
		mainintent.addCategory(Intent.CATEGORY_LAUNCHER);

		final List<ResolveInfo> appResolves
				=  AppResolver.queryLauncherActivities(context, mainintent);
		List<String> excludePkgs = AppResolver.getExcludedPackages(context);

		for (final ResolveInfo r : appResolves) {
			String pkgName = r.activityInfo.packageName;

			if("com.sellelia.applock".equals(pkgName)){
				continue;
			}
			if (excludePkgs.contains(pkgName)){
				continue;
			}

			String clsName = r.activityInfo.name;
			String label = r.loadLabel(pm).toString();
			
			if (TextUtils.isEmpty(label)){
				label = pkgName;
			}

				// A featured app that is not locked is added twice, once to the featured group and
				// again below to the unlocked group; a locked app goes only to the locked group.
				if (featuredPkgs.contains(pkgName) && !LockedAppsCache.isLocked(context, pkgName)) {
					smartArray.add(new AppInfo(clsName, label, pkgName, true, false));
				}
				if (LockedAppsCache.isLocked(context, pkgName)) {
					lockedArray.add(new AppInfo(clsName, label, pkgName, false, true));
				} else {
					unLockArray.add(new AppInfo(clsName, label, pkgName, false, false));
				}

			// The plain group is filled only while no app is locked, which is the only case in
			// which it is shown.
			if (!isRecommendDisabled(context)) {
				otherArray.add(new AppInfo(clsName, label, pkgName, false, false));
			}
		}

			// Markers are inserted after sorting so they stay at index 0; the featured and locked
			// markers appear only for non-empty groups, while the unlocked and plain markers are
			// always added, even to an empty group.
			Collections.sort(smartArray, new AppInfoComparator());
			if (smartArray.size() > 0){
				smartArray.add(0, new AppInfo(null, null, "recommend", false, false));
			}
			Collections.sort(lockedArray, new AppInfoComparator());
			if (lockedArray.size() > 0){
				lockedArray.add(0, new AppInfo(null, null, "app_lock", false, false));
			}

			Collections.sort(unLockArray, new AppInfoComparator());
			unLockArray.add(0, new AppInfo(null, null, "app_unlock", false, false));

			Collections.sort(otherArray, new AppInfoComparator());
			otherArray.add(0, new AppInfo(null, null, "other", false, false));

		// At most one prompt entry is added, chosen in priority order pis_us, then rate_us, then
		// set_question, and it goes first in the list.
		AppInfo item = null;
		boolean showUsageAccess = PermissionKeys.shouldShowPisUs(context);
		if(showUsageAccess){
			item = new AppInfo(null, null, "pis_us", false, false);
		}
		if(item == null){
			boolean rate = PermissionKeys.shouldShowRateUs(context);
			if (rate){
				item = new AppInfo(null, null, "rate_us", false, false);
			}
		}

		if(item == null){
			boolean shouldShowQuestion = PermissionKeys.shouldShowSetQuestion(context);
			if(shouldShowQuestion){
				item = new AppInfo(null, null, "set_question", false, false);
			}
		}

		if(item != null){
			apps.add(item);
		}

		{

			// The advanced block, a line marker followed by the album and video entries, always
			// comes after the prompt and before the app groups; these entries carry an icon
			// resource instead of a label.
			ArrayList<AppInfo> advancedApps = new ArrayList<AppInfo>();
			advancedApps.add(new AppInfo(null, null,
					"app_advanced_line", false, false));

			//add album
			{
				AppInfo albumAppInfo = new AppInfo();
					albumAppInfo.iconResId = R.drawable.applock_album_icon;
					albumAppInfo.packageName = "app_advanced_album";
				advancedApps.add(albumAppInfo);
			}

			//add video
			{
				AppInfo videoAppInfo = new AppInfo();
					videoAppInfo.iconResId = R.drawable.applock_video_icon;
					videoAppInfo.packageName = "app_advanced_video";
				advancedApps.add(videoAppInfo);
			}



			apps.addAll(advancedApps);
		}

		// With some app locked, the featured group is shown only on the first two loads, counted
		// in the key_app_re_2 preference: a counter of 0 shows it and stores 1, a counter of 1
		// shows it and stores 2, and from 2 on only the locked and unlocked groups are added. With
		// nothing locked, the featured and plain groups are shown.
		boolean disableRecommend = isRecommendDisabled(context);
		if (disableRecommend) {
			boolean recommendShownTwice = DefaultPrefs.getInt(context, "key_app_re_2", 0) >= 2;
			if (recommendShownTwice) {
				apps.addAll(lockedArray);
				apps.addAll(unLockArray);
			} else {
				apps.addAll(smartArray);
				apps.addAll(lockedArray);
				apps.addAll(unLockArray);
				int appRe = DefaultPrefs.getInt(context, "key_app_re_2", 0);
				if (appRe < 2) {
					appRe = appRe + 1;
					DefaultPrefs.putInteger(context, "key_app_re_2", Integer.valueOf(appRe));
				}
			}
		} else {
			apps.addAll(smartArray);
			apps.addAll(otherArray);
		}
	}

	/**
	 * True when at least one app is locked, as judged by LockedAppsCache.
	 */
	private static boolean isRecommendDisabled(Context context){
		return !LockedAppsCache.isNoneLocked(context);
	}

	/**
	 * The result holds the asset lines first, then packages resolving a browsable mailto view or
	 * the email launcher category, then AppResolver's mail packages; duplicates across these
	 * sources are kept.
	 */
	private static LinkedList<String> loadFeaturedPackages(Context context){
		Reader featuredReader = null;
		BufferedReader reader = null;
		LinkedList<String> ret = new LinkedList<String>();
		try {
			// If no asset can be opened or read, the exception is caught and the list ends up
			// holding only the mail-handler packages added below.
			featuredReader = new InputStreamReader(openFeaturedAsset(context, "featured/p1%s.dat"));
			reader = new BufferedReader(featuredReader);
			String line;
			while ((line = reader.readLine()) != null){
				ret.add(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			IoUtils.closeQuietly(featuredReader);
			IoUtils.closeQuietly(reader);
		}

		PackageManager pm = context.getPackageManager();
		HashSet<String> packages = new HashSet<String>();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setData(Uri.parse("mailto://"));
		AppResolver.addIntentPackages(pm, i, packages);

        i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_APP_EMAIL);
		AppResolver.addIntentPackages(pm, i, packages);

        if (packages.size() > 0) {
            ret.addAll(packages);
        }
		HashSet<String> mailPackages = AppResolver.getMailPackages(context);
		if(mailPackages.size() > 0){
			ret.addAll(mailPackages);
		}
		return ret;
	}

	/**
	 * 获得label
	 */
	public static String getAppLabel(String defaultLabel, ApplicationInfo app, PackageManager pm){
		// Returns the application's label trimmed, or defaultLabel unchanged when app is null or
		// loading throws; an empty label is replaced by defaultLabel, which is then trimmed as
		// well.
		if (app != null){
			try {
				CharSequence label = app.loadLabel(pm);
				if (TextUtils.isEmpty(label))
					label = defaultLabel;
				defaultLabel = label.toString().trim();
			} catch (Exception e){
			}
		}
		return defaultLabel;
	}

	/**
	 * Takes the country from the SIM, or from the default locale when the SIM gives none, and
	 * first tries the asset named by inserting "-" plus the lower-cased country, so country "DE"
	 * gives featured/p1-de.dat, before falling back to featured/p1.dat. Streams are wrapped for
	 * zlib inflation, which happens as the caller reads; the result is null if neither asset
	 * opens.
	 */
	private static InputStream openFeaturedAsset(Context context, String file){
		TelephonyManager tm = (TelephonyManager)ServiceLocator.getSystemService(context, Context.TELEPHONY_SERVICE);
		String country = tm.getSimCountryIso();
		if(TextUtils.isEmpty(country)){
			Locale locale = Locale.getDefault();
			if(locale != null){
				country = locale.getCountry();
			}
		}

		InputStream is = null;
		if(!TextUtils.isEmpty(country)){
			try {
				is = context.getAssets().open(String.format(Locale.US, file, "-" + country.toLowerCase()));
				is = new InflaterInputStream(is);
			} catch (Exception e) {
			}
		}

		if(is == null){
			try {
				is = context.getAssets().open(String.format(Locale.US, file, ""));
				is = new InflaterInputStream(is);
			} catch (Exception e) {
			}
		}
		return is;
	}

	/**
	 * Loads the featured set on first use if loadApps has not filled it yet; an empty result is
	 * loaded again on every call.
	 */
	public static boolean isFeatured(Context context, String packageName){
		if(featuredPackages == null || featuredPackages.size() <= 0){
			featuredPackages = loadFeaturedPackages(context);
		}
		return featuredPackages.contains(packageName);
	}
}
