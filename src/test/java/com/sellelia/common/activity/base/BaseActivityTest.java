/*
 * Uses UnlockSettingActivity to check what the shared base activity gives its screens. The status
 * bar is tinted al_green, and clicking m_text_pattern opens SetPatternLockActivity. The title
 * bar's back arrow finishes the screen, and click listeners are released once the activity is
 * destroyed.
 */
package com.sellelia.common.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.sellelia.applock.R;
import com.sellelia.applock.activity.SetPatternLockActivity;
import com.sellelia.applock.activity.UnlockSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void screenIsTintedBoundAndReleasedOnDestroy() {
        ActivityController<UnlockSettingActivity> controller =
                Robolectric.buildActivity(UnlockSettingActivity.class).setup();
        Activity activity = controller.get();
        assertEquals(activity.getResources().getColor(R.color.al_green),
                activity.getWindow().getStatusBarColor());

        View pattern = activity.findViewById(R.id.m_text_pattern);
        // performClick returns true only when a click listener ran, so this shows the view was
        // bound.
        assertTrue(pattern.performClick());
        assertEquals(SetPatternLockActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the title bar's back arrow finishes the screen
        activity.findViewById(R.id.title_bar_back_arrow).performClick();
        assertTrue(activity.isFinishing());

        controller.destroy();
        // After destroy, performClick returns false: the listener bound at setup has been taken
        // off the view.
        assertFalse(pattern.performClick());
    }
}
