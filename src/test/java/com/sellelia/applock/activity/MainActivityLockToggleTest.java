/*
 * Calls MainActivity's ItemLockChangeListener directly with an AppInfo made in code. After each
 * toggle, the test nulls the static LockedAppsCache.lockedApps so the next isLocked reads what was
 * stored instead of the set held in memory. setUp clears it as well, so no set from an earlier
 * test carries in.
 */
package com.sellelia.applock.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sellelia.applock.model.AppInfo;
import com.sellelia.applock.share.LockedAppsCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A row's lock toggle in the app list is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityLockToggleTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        LockedAppsCache.lockedApps = null;
    }

    /** Forgets the set in memory, as a new process would, and reads it back from the prefs. */
    private static void reload() {
        LockedAppsCache.lockedApps = null;
    }

    @Test
    public void lockAndUnlockAreSavedAndUnlockingTheLastLeavesNone() {
        // get() without setup() creates the activity but runs no lifecycle step; it only serves as
        // the listener's owner.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        MainActivity.ItemLockChangeListener listener = new MainActivity.ItemLockChangeListener(activity);
        AppInfo info = new AppInfo("com.example.notes.Main", "Notes", "com.example.notes", false, false);

        listener.onItemLockChanged(info, true);
        reload();
        assertTrue(LockedAppsCache.isLocked(app, "com.example.notes"));

        listener.onItemLockChanged(info, false);
        reload();
        assertFalse(LockedAppsCache.isLocked(app, "com.example.notes"));
        // Unlocking the only locked app leaves no stored entry, which isNoneLocked reports.
        assertTrue(LockedAppsCache.isNoneLocked(app));
    }
}
