/*
 * Reports whether this app may read usage statistics. On Lollipop and later it asks AppOpsManager
 * about the GET_USAGE_STATS operation for the app's own uid and package, and returns true only for
 * MODE_ALLOWED, so a default or ignored mode counts as denied. Older releases, a failed package
 * lookup, or missing classes or methods all give false.
 */
package com.sellelia.applock.usage;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public final class UsageStatsChecker {

	public UsageStatsChecker() {
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static boolean hasUsageStatsPermission(Context context) {
		boolean state = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

		if (state) {
			try {
				PackageManager packageManager = context.getPackageManager();
				ApplicationInfo applicationInfo = packageManager
						.getApplicationInfo(context.getPackageName(), 0);
				AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
				int mode = appOpsManager.checkOp(AppOpsManager.OPSTR_GET_USAGE_STATS,
						applicationInfo.uid,  context.getPackageName());
				state = (mode == AppOpsManager.MODE_ALLOWED);
			} catch (PackageManager.NameNotFoundException e) {
				state = false;
			} catch (NoClassDefFoundError e) {
				state = false;
			} catch (NoSuchMethodError e) {
				state = false;
			}
		}
		return state;
	}

}
