/*
 * Asks the package manager which activities match an intent. It returns either those activities or
 * the set of packages they belong to. Intents can be pooled into one caller-owned set through
 * addIntentPackages.
 */
package com.sellelia.applock.applist;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Package manager look-ups for the app list.
 */
final class AppResolver {

    static List<ResolveInfo> queryLauncherActivities(Context context, Intent intent) {
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        // An empty list in place of null lets callers loop without a check.
        return list != null ? list : new ArrayList<ResolveInfo>();
    }

    /** Home screens are never listed: locking one would lock the device's home. */
    static List<String> getExcludedPackages(Context context) {
        // A set merges a package that has several matching home activities into one entry.
        HashSet<String> packages = new HashSet<String>();
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        addIntentPackages(context.getPackageManager(), home, packages);
        return new ArrayList<String>(packages);
    }

    /**
     * Adds the package of each matching activity to the given set. A null query result adds
     * nothing, and a package that is already there stays once.
     */
    static void addIntentPackages(PackageManager pm, Intent intent, HashSet<String> packages) {
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        if (list != null) {
            for (ResolveInfo info : list) {
                packages.add(info.activityInfo.packageName);
            }
        }
    }

    /** Apps that send mail. */
    static HashSet<String> getMailPackages(Context context) {
        HashSet<String> packages = new HashSet<String>();
        addIntentPackages(context.getPackageManager(),
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), packages);
        return packages;
    }
}
