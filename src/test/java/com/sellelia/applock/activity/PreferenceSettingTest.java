/*
 * Opens PreferenceSettingActivity and clicks its rows, then checks the values in DefaultPrefs, the
 * state shown when the screen is opened again, and the services and activities that were started.
 * click drains the main looper after each click, so posted work, popup dismissal and started
 * intents are all recorded before the asserts. open empties the list of started services, so a
 * later getNextStartedService sees only what a click started. The feedback tests follow the
 * started intent into FeedBackActivity and check what it sends.
 */
package com.sellelia.applock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sellelia.applock.R;
import com.sellelia.applock.helper.AppLockHelper;
import com.sellelia.applock.service.AppLockService;
import com.sellelia.applock.share.DefaultPrefs;
import com.sellelia.applock.share.PrefsProviderClient;
import com.sellelia.applock.share.TempLockedApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashSet;

/**
 * The rows of PreferenceSettingActivity and the feedback screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceSettingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * performClick alone would leave work the click posted to the main looper still unrun.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() runs create, start and resume. The empty loop consumes every recorded service start,
     * one per call, until none is left.
     */
    private PreferenceSettingActivity open() {
        PreferenceSettingActivity settings = Robolectric.buildActivity(PreferenceSettingActivity.class).setup().get();
        // drop the services that the application itself started
        while (shadowOf(app).getNextStartedService() != null) {
        }
        return settings;
    }

    /**
     * Depth-first search that returns the first ListView in child order, the view itself if it is
     * one, or null when the tree has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /**
     * Defaults on a fresh install: lock status on, pattern hiding and new-app locking off. Each
     * click flips one row and stores it under its key.
     */
    @Test
    public void switchRowsStoreTheirKeysAndShowThemOnReopening() {
        PreferenceSettingActivity settings = open();
        assertTrue(settings.apLockStatus.isChecked());
        assertFalse(settings.mShowPattern.isChecked());
        assertFalse(settings.mNewLock.isChecked());

        click(settings.apLockStatus);
        click(settings.mShowPattern);
        click(settings.mNewLock);
        // Each getBoolean default is the opposite of the expected value, so a key that was never
        // written fails the assert.
        assertFalse(DefaultPrefs.getBoolean(app, "key_l_enable_ser", true));
        assertTrue(DefaultPrefs.getBoolean(app, "key_pn_tk_invi", false));
        assertTrue(DefaultPrefs.getBoolean(app, "key_new_a_l", false));
        // turning the lock off asks the service for nothing
        assertNull(shadowOf(app).getNextStartedService());

        // A fresh activity reads the stored values, so its switches show the flipped states.
        PreferenceSettingActivity reopened = open();
        assertFalse(reopened.apLockStatus.isChecked());
        assertTrue(reopened.mShowPattern.isChecked());
        assertTrue(reopened.mNewLock.isChecked());

        // a click on a reopened row turns the stored value over instead of writing it again
        click(reopened.mShowPattern);
        click(reopened.mNewLock);
        assertFalse(DefaultPrefs.getBoolean(app, "key_pn_tk_invi", true));
        assertFalse(DefaultPrefs.getBoolean(app, "key_new_a_l", true));
        // The switch follows the stored value back to unchecked.
        assertFalse(reopened.mShowPattern.isChecked());
    }

    /**
     * Starts with the lock disabled, so the click turns it on.
     */
    @Test
    public void turningTheLockOnAsksTheServiceToRecheck() {
        DefaultPrefs.putBoolean(app, "key_l_enable_ser", false);
        PreferenceSettingActivity settings = open();
        click(settings.apLockStatus);

        assertTrue(DefaultPrefs.getBoolean(app, "key_l_enable_ser", false));
        assertTrue(settings.apLockStatus.isChecked());
        // open drained the services started during setup, so this is the one the click started.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AppLockService.class.getName(), service.getComponent().getClassName());
        assertEquals("com.sellelia.applock.action.RECHECK_TOP_ACTIVITY", service.getAction());
    }

    /**
     * A temporary unlock is seeded through PrefsProviderClient first, so the test can check that
     * choosing a relock option clears it.
     */
    @Test
    public void relockChoiceStoresItsIndexAndClearsTemporaryUnlocks() {
        PrefsProviderClient.putStrings(app, "locked_apps", "temp_locked_appstemp_sh_perf",
                new HashSet<>(Collections.singleton("com.example.mail")));
        // Nulling the static cache makes isTempUnlocked read the stored set; the same is done
        // after the choice below.
        TempLockedApps.tempLockedApps = null;
        assertTrue(TempLockedApps.isTempUnlocked(app, "com.example.mail"));

        PreferenceSettingActivity settings = open();
        click(settings.apLockScreenRelock);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = findList(popup.getContentView());
        // the stored choice (none yet: 0) is the highlighted row
        assertTrue(list.getAdapter().getView(0, null, list).isActivated());
        assertFalse(list.getAdapter().getView(1, null, list).isActivated());
        // Clicks position 1 with id 1, the second option; the idle lets the popup's handling
        // finish before the checks.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // The choice is stored as its index, the summary shows options[1], the popup is dismissed
        // and the temporary unlock is gone.
        assertEquals(1, DefaultPrefs.getInt(app, "key_relock_options", -1));
        String[] options = app.getResources().getStringArray(R.array.lock_options);
        TextView summary = settings.apLockScreenRelock.findViewById(R.id.summary);
        assertEquals(options[1], summary.getText().toString());
        assertFalse(popup.isShowing());
        TempLockedApps.tempLockedApps = null;
        assertFalse(TempLockedApps.isTempUnlocked(app, "com.example.mail"));

        // A fresh screen builds the summary from the stored index.
        TextView reopened = open().apLockScreenRelock.findViewById(R.id.summary);
        assertEquals(options[1], reopened.getText().toString());
    }

    /**
     * Lock type 1 shows unlock_password in the summary, and type 0 shows unlock_pattern.
     */
    @Test
    public void unlockRowShowsTheLockTypeAndOpensItsSetting() {
        DefaultPrefs.putInteger(app, "key_lock_type", 1);
        PreferenceSettingActivity settings = open();
        TextView summary = settings.apUnlockSetting.findViewById(R.id.summary);
        assertEquals(app.getString(R.string.setting_summary_mode, app.getString(R.string.unlock_password)),
                summary.getText().toString());

        click(settings.apUnlockSetting);
        assertEquals(UnlockSettingActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The type is changed after the first screen has opened, so only the next screen shows it.
        DefaultPrefs.putInteger(app, "key_lock_type", 0);
        TextView pattern = open().apUnlockSetting.findViewById(R.id.summary);
        assertEquals(app.getString(R.string.setting_summary_mode, app.getString(R.string.unlock_pattern)),
                pattern.getText().toString());
    }

    /**
     * The privacy row starts an ACTION_VIEW intent with the policy page as its data.
     */
    @Test
    public void privacyRowOpensThePolicyInABrowser() {
        PreferenceSettingActivity settings = open();
        click(settings.findViewById(R.id.privacy));
        Intent view = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://static.update.example/app/privacypolicy.html"), view.getData());
    }

    /**
     * The click sets AppLockHelper.feedbackLaunched and starts FeedBackActivity. The feedback
     * screen then sends the typed text through a chooser and finishes.
     */
    @Test
    public void writtenFeedbackIsSentWithItsTextAndTheScreenCloses() {
        PreferenceSettingActivity settings = open();
        click(settings.apFeedback);
        assertTrue(AppLockHelper.feedbackLaunched);
        Intent launch = shadowOf(settings).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), launch.getComponent().getClassName());

        // Passing the launch intent gives the feedback screen the same extras the settings screen
        // sent.
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, launch).setup().get();
        feedback.mEditIssue.setText("The lock screen shows twice");
        click(feedback.mImageFeedback);

        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real ACTION_SEND intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("The lock screen shows twice", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(feedback.isFinishing());
    }

    /**
     * Built with no intent and no text typed, so a click must start nothing and leave the screen
     * open.
     */
    @Test
    public void blankFeedbackSendsNothing() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        click(feedback.mImageFeedback);

        assertNull(shadowOf(feedback).getNextStartedActivity());
        assertFalse(feedback.isFinishing());
    }
}
