/*
 * Checks where LauncherActivity sends the user from the launcher. With untouched preferences it
 * opens InitAppLockActivity. With first launch cleared and a lock type stored, it opens
 * PasswordLockActivity carrying this app's package name. In both cases it finishes itself.
 * Robolectric gives each test a fresh application, so preferences set in one test do not reach the
 * other.
 */
package com.sellelia.applock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sellelia.applock.share.DefaultPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void freshInstallOpensTheSetLockScreen() {
        // Only create() is run, because the redirect and the finish happen in onCreate.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launcherIntent())
                .create().get();

        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(InitAppLockActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        // the set-lock screen that it opens comes up
        Robolectric.buildActivity(InitAppLockActivity.class, next).setup();
    }

    @Test
    public void withALockSetTheLauncherOpensItsLockScreen() {
        // Written before the activity is built, since the launcher makes its choice during
        // onCreate.
        DefaultPrefs.putBoolean(app, "key_first_launch", false);
        DefaultPrefs.putInteger(app, "key_lock_type", 1);

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launcherIntent())
                .create().get();

        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(PasswordLockActivity.class.getName(), next.getComponent().getClassName());
        // The extra_data string of the started intent must be this app's own package name.
        assertEquals("com.sellelia.applock", next.getStringExtra("extra_data"));
        assertTrue(launcher.isFinishing());
    }
}
