package com.sellelia.applock.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sellelia.applock.activity.PasswordLockActivity;
import com.sellelia.applock.activity.PatternLockActivity;
import com.sellelia.applock.share.DefaultPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The lock screen that is opened over a locked app is the one key_lock_type names.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenStartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent lockFromService(int lockType) {
        DefaultPrefs.putInteger(app, "key_lock_type", lockType);
        AppLockHelper.lockApp(app, "com.example.locked", false);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theLockTypeNamesTheScreenAndExtraDataThePackage() {
        Intent pattern = lockFromService(0);
        assertEquals(PatternLockActivity.class.getName(), pattern.getComponent().getClassName());
        assertEquals("com.example.locked", pattern.getStringExtra("extra_data"));
        // started from the service's context, so it needs a task of its own
        assertTrue((pattern.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Intent pin = lockFromService(1);
        assertEquals(PasswordLockActivity.class.getName(), pin.getComponent().getClassName());
        assertEquals("com.example.locked", pin.getStringExtra("extra_data"));
    }
}
