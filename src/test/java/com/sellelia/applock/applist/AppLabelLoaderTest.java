/*
 * Installs four launcher activities in Robolectric's package manager, then checks the flat list
 * that AppLabelLoader.getApps returns. The list is a permission tip row followed by section marker
 * rows and app rows. setUp clears both LockedAppsCache and the loader's app cache, so each test
 * builds the list from what that test has installed and locked.
 */
package com.sellelia.applock.applist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;

import com.sellelia.applock.model.AppInfo;
import com.sellelia.applock.share.LockedAppsCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The sections of the app list, built from the apps that the package manager has.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLabelLoaderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        LockedAppsCache.lockedApps = null;
        AppLabelLoader.clearApps();
        install("com.example.calc", "Calculator");
        // listed in assets/featured/p1.dat
        install("com.android.contacts", "Contacts");
        install("com.example.notes", "Notes");
        install("com.example.bank", "Bank");
    }

    /**
     * addActivityIfNotPresent registers the component, nonLocalizedLabel gives it its label, and
     * the MAIN plus LAUNCHER filter lets launcher queries find it.
     */
    private void install(String pkg, String label) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        ActivityInfo info = pm.addActivityIfNotPresent(main);
        info.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** The rows after the one tip at the top. */
    private static List<String> rowsAfterTip(List<AppInfo> apps) {
        // The first row must be a permission key, and it is skipped.
        assertTrue(PermissionKeys.isPermissionKey(apps.get(0).packageName));
        List<String> rows = new ArrayList<String>();
        for (AppInfo info : apps.subList(1, apps.size())) {
            // Section markers have a null pinyin and are named by packageName; app rows show their
            // label here, for example "Notes".
            rows.add(info.pinyin != null ? info.pinyin : info.packageName);
        }
        return rows;
    }

    /**
     * Expected order: three advanced rows; the recommend section with the featured Contacts; the
     * app_lock section with Bank and Notes sorted by label; then app_unlock with the rest.
     * Contacts is listed a second time under app_unlock.
     */
    @Test
    public void lockedAppsComeFirstAfterTheRecommendedOnes() {
        LockedAppsCache.addLockedApp(app, "com.example.notes");
        LockedAppsCache.addLockedApp(app, "com.example.bank");

        List<AppInfo> apps = AppLabelLoader.getApps(app);

        assertEquals(Arrays.asList("app_advanced_line", "app_advanced_album", "app_advanced_video",
                "recommend", "Contacts",
                "app_lock", "Bank", "Notes",
                "app_unlock", "Calculator", "Contacts"), rowsAfterTip(apps));
        // Index 7 counts the tip row at 0, so it is Bank, the first locked app.
        assertTrue(apps.get(7).locked);
    }

    /**
     * With nothing locked there is a single "other" section holding all four apps by label, with
     * Contacts also under recommend.
     */
    @Test
    public void withNothingLockedAllAppsFollowTheRecommendedOnes() {
        List<AppInfo> apps = AppLabelLoader.getApps(app);

        assertEquals(Arrays.asList("app_advanced_line", "app_advanced_album", "app_advanced_video",
                "recommend", "Contacts",
                "other", "Bank", "Calculator", "Contacts", "Notes"), rowsAfterTip(apps));
    }
}
