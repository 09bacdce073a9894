/*
 * Sets a first lock on InitAppLockActivity by tapping PIN pad keys or dispatching touch drags over
 * the pattern view, and changes the lock through UnlockSettingActivity and
 * SetPasswordLockActivity. Each entry must be given twice and match before anything is stored.
 * After that, Md5Util.md5 of the digits is stored under k_l_p for a PIN or k_l_pt for a pattern,
 * and key_lock_type is set to 1 or 0. The first-run path also clears key_first_launch and
 * finishes, while the settings path clears key_time and finishes without starting another
 * activity.
 */
package com.sellelia.applock.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sellelia.applock.R;
import com.sellelia.applock.activity.InitAppLockActivity;
import com.sellelia.applock.activity.MainActivity;
import com.sellelia.applock.activity.SetPasswordLockActivity;
import com.sellelia.applock.activity.UnlockSettingActivity;
import com.sellelia.applock.helper.AppLockHelper;
import com.sellelia.applock.share.DefaultPrefs;
import com.sellelia.applock.share.PrefsProviderClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obvabex.common.util.Md5Util;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Setting the first lock (pattern or PIN) on InitAppLockActivity, and changing it from
 * the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SetLockFragmentsTest {
    /**
     * Indexed by digit, so KEYS[3] is the id of the 3 key.
     */
    private static final int[] KEYS = {R.id.m_button_num_0, R.id.m_button_num_1, R.id.m_button_num_2,
            R.id.m_button_num_3, R.id.m_button_num_4, R.id.m_button_num_5, R.id.m_button_num_6,
            R.id.m_button_num_7, R.id.m_button_num_8, R.id.m_button_num_9};

    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the digits on the PIN pad inside the container. */
    private static void typePin(View container, String digits) {
        // c - '0' turns a digit character into its KEYS index, for example '7' to 7; any other
        // character falls outside the array.
        for (char c : digits.toCharArray()) {
            container.findViewById(KEYS[c - '0']).performClick();
            // Idling after each tap lets anything the pad posted run before the next key.
            idle();
        }
    }

    /** Drags over the pattern view's cells, given as digits 1..9 (row by row), then lifts. */
    private static void drawPattern(View view, String digits) {
        // Every event shares this downTime, so all of them belong to one gesture.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < digits.length(); i++) {
            // Digits 1 to 9 become cells 0 to 8; column is cell % 3 and row is cell / 3.
            int cell = digits.charAt(i) - '1';
            // Aims at the centre of the cell's third of the padded area. For example, '6' is cell
            // 5, so column 2 and x = left + 2.5 × width / 3.
            float x = view.getPaddingLeft() + (cell % 3 + 0.5f) * (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
            float y = view.getPaddingTop() + (cell / 3 + 0.5f) * (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
            // The first cell starts the gesture and the others are moves 50 ms apart.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50, action, x, y, 0));
            if (i == digits.length() - 1) {
                // UP comes 10 ms after the last move, at the same point, to end the drag.
                view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50 + 10, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        idle();
    }

    private String stored(String key) {
        return PrefsProviderClient.getString(app, key, "default");
    }

    private static String message(View container) {
        return ((TextView) container.findViewById(R.id.m_text_message)).getText().toString();
    }

    /**
     * A fresh install starts on the pattern, and mTextChange offers the PIN. Clicking it switches
     * the visible container.
     */
    private InitAppLockActivity firstRunInPinMode() {
        InitAppLockActivity activity = Robolectric.buildActivity(InitAppLockActivity.class).setup().get();
        idle();
        // a fresh install starts on the pattern; the text below switches to the PIN
        assertEquals(app.getString(R.string.unlock_password), activity.mTextChange.getText().toString());
        activity.mTextChange.performClick();
        idle();
        return activity;
    }

    @Test
    public void pinEnteredTwiceIsStoredAndOpensTheAppList() {
        InitAppLockActivity activity = firstRunInPinMode();
        View pin = activity.findViewById(R.id.m_relative_contain_pin);

        // The first full entry only asks for it again.
        typePin(pin, "1234");
        assertEquals(app.getString(R.string.set_password_input_again), message(pin));
        typePin(pin, "1234");

        // PasswordLockActivity checks Md5Util.md5(input) against k_l_p
        assertEquals(Md5Util.md5("1234"), stored("k_l_p"));
        // 1 is the PIN lock type.
        assertEquals(1, DefaultPrefs.getInt(app, "key_lock_type", -1));
        assertFalse(DefaultPrefs.getBoolean(app, "key_first_launch", true));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSecondPinThatDiffersStoresNothingAndStartsOver() {
        InitAppLockActivity activity = firstRunInPinMode();
        View pin = activity.findViewById(R.id.m_relative_contain_pin);

        typePin(pin, "1234");
        typePin(pin, "5678");

        assertEquals(app.getString(R.string.set_password_two_error), message(pin));
        assertNull(stored("k_l_p"));
        assertEquals(-1, DefaultPrefs.getInt(app, "key_lock_type", -1));
        assertTrue(DefaultPrefs.getBoolean(app, "key_first_launch", true));
        assertFalse(activity.isFinishing());
        // After 800 ms the error message has been replaced by the starting tip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(app.getString(R.string.set_password_tip), message(pin));
    }

    @Test
    public void shortPatternIsRefusedAndAFourCellPatternDrawnTwiceIsStored() {
        // Idling 3 seconds lets the first-run intro finish before the pattern view is used.
        InitAppLockActivity activity = Robolectric.buildActivity(InitAppLockActivity.class).setup().get();
        // the first-run intro shows the pattern view
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View pattern = activity.findViewById(R.id.m_relative_contain_pattern);
        View lockView = pattern.findViewById(R.id.m_pattern_view);
        assertEquals(View.VISIBLE, lockView.getVisibility());

        // Three cells are refused with the four-point message, and the four-cell drawing after it
        // is taken as the first entry.
        drawPattern(lockView, "123");
        assertEquals(app.getString(R.string.set_pattern_four_point), message(pattern));
        drawPattern(lockView, "1236");
        assertEquals(app.getString(R.string.set_pattern_input_again), message(pattern));
        assertNull(stored("k_l_pt"));
        drawPattern(lockView, "1236");

        // The stored value is the md5 of the same digit string used to draw the cells, and type 0
        // marks a pattern.
        assertEquals(Md5Util.md5("1236"), stored("k_l_pt"));
        assertEquals(0, DefaultPrefs.getInt(app, "key_lock_type", -1));
        assertFalse(DefaultPrefs.getBoolean(app, "key_first_launch", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changingThePinFromTheSettingsSavesItAndClosesWithoutReopeningTheApp() {
        DefaultPrefs.putBoolean(app, "key_first_launch", false);
        DefaultPrefs.putInteger(app, "key_lock_type", 0);
        // key_time is given a value so the test can check that setting a new lock clears it.
        DefaultPrefs.putString(app, "key_time", "1000,20000");
        AppLockHelper.notifyOnLockCreated = true;
        UnlockSettingActivity settings = Robolectric.buildActivity(UnlockSettingActivity.class).setup().get();
        settings.findViewById(R.id.m_text_password).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SetPasswordLockActivity.class.getName(), next.getComponent().getClassName());
        // Clicking the password row clears notifyOnLockCreated.
        assertFalse(AppLockHelper.notifyOnLockCreated);

        SetPasswordLockActivity setPin = Robolectric.buildActivity(SetPasswordLockActivity.class, next).setup().get();
        idle();
        View container = setPin.findViewById(R.id.m_relative_container);
        typePin(container, "2580");
        typePin(container, "2580");

        assertEquals(Md5Util.md5("2580"), stored("k_l_p"));
        assertEquals(1, DefaultPrefs.getInt(app, "key_lock_type", -1));
        assertNull(stored("key_time"));
        // The toast uses a custom view, so its text is read from toast_text.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals(app.getString(R.string.set_pattern_complete), toast.getText().toString());
        // Nothing is started from the settings path; the screen only finishes.
        assertNull(shadowOf(setPin).getNextStartedActivity());
        assertTrue(setPin.isFinishing());
    }
}
