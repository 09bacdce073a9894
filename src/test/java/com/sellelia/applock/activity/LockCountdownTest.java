/*
 * Drives a lock screen through wrong attempts by calling onPasswordError directly, and advances
 * the main looper's clock so the lockout countdown runs in test time. Results are read back only
 * from views: m_relative_touch disabled means locked out, m_text_time holds the seconds left, and
 * m_text_app_name holds the attempts-left tip. Every test opens its screen through openLockScreen,
 * and tearDown clears the static PatternManager.instance so it does not carry into the next test.
 * The last test destroys one screen mid-lockout and opens a second one, to check that the
 * remaining time carries over.
 */
package com.sellelia.applock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellelia.applock.R;
import com.sellelia.applock.share.PrefsProviderClient;
import com.sellelia.applock.util.PatternManager;
import com.sellelia.applock.widget.CountDownRelative;
import com.sellelia.applock.widget.RoundProgressBar;
import com.swir.fingerprint.view.FingerPrintView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Wrong attempts on a lock screen count down from 5, the 30 s lockout starts at 0, and 3
 * attempts are allowed after it; a lockout in progress is saved on leaving and resumed on return.
 */
@RunWith(RobolectricTestRunner.class)
public class LockCountdownTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * LockBaseActivity with the lock screen's views built in code, since the two real lock screens
     * keep hidden layout ids.
     */
    public static class TestLockActivity extends LockBaseActivity {
        /**
         * Builds one view for each id that the base class's bound fields need, then binds, and
         * only then calls super.initView. setContentView must come first because ButterKnife.bind
         * looks the ids up in the content, and bind must come before super.initView so the fields
         * are set when the base class uses them.
         */
        @Override
        protected void initView(Bundle savedInstanceState) {
            RelativeLayout root = new RelativeLayout(this);
            add(root, new ImageView(this), R.id.title_image_icon);
            add(root, new TextView(this), R.id.title_text_appname);
            add(root, new FingerPrintView(this), R.id.swirl);
            add(root, new View(this), R.id.image_forgot_pass);
            add(root, new TextView(this), R.id.m_text_time);
            add(root, new LinearLayout(this), R.id.ll_fingerprint);
            add(root, new View(this), R.id.ad_content_layout);
            // The progress bar and app icon go inside the CountDownRelative rather than the root;
            // add returns the view with its own type so it can be their parent.
            CountDownRelative icon = add(root, new CountDownRelative(this), R.id.m_relative_icon);
            add(icon, new RoundProgressBar(this), R.id.m_round_progress);
            add(icon, new ImageView(this), R.id.m_image_app_icon);
            add(root, new TextView(this), R.id.m_text_app_name);
            add(root, new RelativeLayout(this), R.id.m_relative_touch);
            setContentView(root);
            ButterKnife.bind(this);
            super.initView(savedInstanceState);
        }

        private <V extends View> V add(ViewGroup parent, V view, int id) {
            view.setId(id);
            parent.addView(view, new RelativeLayout.LayoutParams(100, 100));
            return view;
        }
    }

    /**
     * PatternManager keeps a static instance, and nulling it makes the next test build a fresh
     * one.
     */
    @After
    public void tearDown() {
        PatternManager.instance = null;
    }

    /**
     * setup() takes the activity through create, start and resume. The returned controller lets a
     * test drive later lifecycle steps, as the last test does.
     */
    private static ActivityController<TestLockActivity> openLockScreen() {
        Intent intent = new Intent().putExtra("extra_data", "com.example.locked");
        return Robolectric.buildActivity(TestLockActivity.class, intent).setup();
    }

    /**
     * Compares the tip with password_pattern_error_more formatted with the count; for example,
     * left = 4 is the text after the first wrong attempt.
     */
    private void assertAttemptsLeft(TestLockActivity activity, int left) {
        TextView tip = activity.findViewById(R.id.m_text_app_name);
        assertEquals(app.getString(R.string.password_pattern_error_more, left), tip.getText().toString());
    }

    /**
     * Lockout is judged by whether the touch area is enabled, which is separate from its
     * visibility.
     */
    private static boolean lockedOut(TestLockActivity activity) {
        return !activity.findViewById(R.id.m_relative_touch).isEnabled();
    }

    @Test
    public void fiveWrongAttemptsStartTheLockoutAndThreeAreAllowedAfterIt() {
        TestLockActivity activity = openLockScreen().get();
        // Errors one to four leave 4, 3, 2 and 1 attempts, so the fifth is the one that locks.
        for (int left = 4; left >= 1; left--) {
            activity.onPasswordError();
            assertAttemptsLeft(activity, left);
        }
        assertFalse(lockedOut(activity));

        activity.onPasswordError();
        assertTrue(lockedOut(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.m_text_time).getVisibility());

        // 31 seconds is one more than the 30 s lockout, so the countdown's last tick has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertFalse(lockedOut(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.m_text_time).getVisibility());

        // After a lockout the count restarts at 3: the first error leaves 2, the second leaves 1
        // and the third locks again.
        activity.onPasswordError();
        assertAttemptsLeft(activity, 2);
        activity.onPasswordError();
        assertAttemptsLeft(activity, 1);
        activity.onPasswordError();
        assertTrue(lockedOut(activity));
    }

    @Test
    public void aLateTickBeforeTheEndStillEndsTheLockout() {
        TestLockActivity activity = openLockScreen().get();
        for (int i = 0; i < 5; i++) {
            activity.onPasswordError();
        }
        // 29 750 ms of the 30 s lockout pass with ticks running, which leaves 250 ms. The 200 ms
        // clock jump below leaves 50 ms when the next tick runs during the one-second idle, and
        // the lockout must still end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(29750));
        // The next tick comes 200 ms late, past the last tenth of a second.
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(lockedOut(activity));
    }

    @Test
    public void theForgotIconShowsAgainWhenTheLockoutEndsWithASecurityQuestionSet() {
        // Both answers are stored before the screen opens, so the forgot icon starts visible; the
        // lockout makes it INVISIBLE and its end shows it again.
        PrefsProviderClient.putString(app, "key_security_question_answer", "default", "Rex");
        PrefsProviderClient.putString(app, "key_security_question_answer2", "default", "Paris");
        TestLockActivity activity = openLockScreen().get();
        View forgot = activity.findViewById(R.id.image_forgot_pass);
        assertEquals(View.VISIBLE, forgot.getVisibility());
        for (int i = 0; i < 5; i++) {
            activity.onPasswordError();
        }
        assertEquals(View.INVISIBLE, forgot.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, forgot.getVisibility());
    }

    @Test
    public void aLockoutInProgressIsResumedByTheNextLockScreen() {
        ActivityController<TestLockActivity> first = openLockScreen();
        for (int i = 0; i < 5; i++) {
            first.get().onPasswordError();
        }
        // 10 of the 30 seconds pass before the first screen is paused, stopped and destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        first.pause().stop().destroy();

        TestLockActivity second = openLockScreen().get();
        // Before the looper runs, the second screen has already hidden its touch area for the
        // lockout it carried over.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.m_relative_touch).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(lockedOut(second));
        TextView time = second.findViewById(R.id.m_text_time);
        int secondsLeft = Integer.parseInt(time.getText().toString());
        // 30 − 10 − 1 leaves 19 seconds, and the range 18 to 20 allows a second either way for
        // where a tick falls. m_text_time must hold bare digits, or parseInt throws.
        assertTrue("resumed at " + secondsLeft, secondsLeft >= 18 && secondsLeft <= 20);

        // 21 more seconds go past the 19 that were left, so the lockout ends and the touch area is
        // visible again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertFalse(lockedOut(second));
        assertEquals(View.VISIBLE, second.findViewById(R.id.m_relative_touch).getVisibility());
    }
}
