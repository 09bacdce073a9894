/*
 * SecuritySettingActivity stores two answers. ForgotActivity asks one of the two questions and,
 * when the answer is right, starts the set-lock screen for the stored key_lock_type:
 * SetPasswordLockActivity for 1 and SetPatternLockActivity for 0. Answers are trimmed when saved
 * and when checked, and they are compared case-sensitively. The static PatternManager.instance is
 * cleared around each test, so hasSecurityQuestion and isGoogleLoginAvailable work on a fresh
 * manager.
 */
package com.sellelia.applock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sellelia.applock.R;
import com.sellelia.applock.share.DefaultPrefs;
import com.sellelia.applock.share.PrefsProviderClient;
import com.sellelia.applock.util.PatternManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Security questions are set in SecuritySettingActivity and answered in ForgotActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityQuestionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void forgetTheManager() {
        PatternManager.instance = null;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads through PrefsProviderClient with "default" as the third argument; it gives null when
     * nothing was stored.
     */
    private String answer(String key) {
        return PrefsProviderClient.getString(app, key, "default");
    }

    /**
     * The isFinishing assert makes any save that fails validation fail here.
     */
    private void saveAnswers(String first, String second) {
        SecuritySettingActivity settings = Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();
        settings.mEditAnswer1.setText(first);
        settings.mEditAnswer2.setText(second);
        click(settings.buttonSave);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void savedAnswerToTheFirstQuestionOpensTheSetLockScreenOfTheLockType() {
        DefaultPrefs.putInteger(app, "key_lock_type", 1);
        // " Rex " is stored as "Rex", and "Rex " is accepted below, so trimming happens on both
        // save and check.
        saveAnswers(" Rex ", "Paris");
        assertEquals("Rex", answer("key_security_question_answer"));
        assertEquals("Paris", answer("key_security_question_answer2"));
        assertTrue(PatternManager.getInstance(app).hasSecurityQuestion());

        // No key_desc_qa1 is stored, so the question shown is entry 0 of security_questions1.
        ForgotActivity forgot = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        assertEquals(app.getResources().getStringArray(R.array.security_questions1)[0],
                forgot.mTextQuestion.getText().toString());
        forgot.mEditAnswer.setText("Rex ");
        click(forgot.mBtSure);

        Intent next = shadowOf(forgot).getNextStartedActivity();
        assertEquals(SetPasswordLockActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void secondQuestionIsCheckedAgainstTheSecondAnswer() {
        DefaultPrefs.putInteger(app, "key_lock_type", 0);
        saveAnswers("Rex", "Paris");
        // Written after saveAnswers, because saving writes key_desc_qa2 itself, as the last test
        // shows, and would overwrite an earlier value.
        DefaultPrefs.putInteger(app, "key_desc_qa2", 2);

        ForgotActivity forgot = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        // mChangeQuestion switches to the second question, whose text comes from
        // security_questions2 at the stored index 2.
        click(forgot.mChangeQuestion);
        assertEquals(app.getResources().getStringArray(R.array.security_questions2)[2],
                forgot.mTextQuestion.getText().toString());
        // the first answer is wrong for the second question
        forgot.mEditAnswer.setText("Rex");
        click(forgot.mBtSure);
        assertNull(shadowOf(forgot).getNextStartedActivity());
        forgot.mEditAnswer.setText("Paris");
        click(forgot.mBtSure);
        assertEquals(SetPatternLockActivity.class.getName(),
                shadowOf(forgot).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongAnswerShowsTheErrorAndStartsNothing() {
        saveAnswers("Rex", "Paris");
        ForgotActivity forgot = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        assertEquals(View.GONE, forgot.mTextNull.getVisibility());
        // "rex" differs from the stored "Rex" only in case, which is enough to fail.
        forgot.mEditAnswer.setText("rex");
        click(forgot.mBtSure);

        assertEquals(View.VISIBLE, forgot.mTextNull.getVisibility());
        assertNull(shadowOf(forgot).getNextStartedActivity());
        assertFalse(forgot.isFinishing());
    }

    /**
     * On a fresh install the yellow tip shows. An answer of only spaces counts as blank, so only
     * the second error text appears and nothing is stored.
     */
    @Test
    public void blankAnswerOnSaveStoresNothing() {
        SecuritySettingActivity settings = Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.mTextYellowTip.getVisibility());
        settings.mEditAnswer1.setText("Rex");
        settings.mEditAnswer2.setText("   ");
        click(settings.buttonSave);

        assertEquals(View.GONE, settings.mTextNull1.getVisibility());
        assertEquals(View.VISIBLE, settings.mTextNull2.getVisibility());
        assertFalse(settings.isFinishing());
        assertNull(answer("key_security_question_answer"));
        assertNull(answer("key_security_question_answer2"));
        assertFalse(PatternManager.getInstance(app).hasSecurityQuestion());
    }

    /**
     * Stored answers fill both fields and hide the yellow tip.
     */
    @Test
    public void storedAnswersAreShownAgainAndEachQuestionKeepsItsOwnIndex() {
        // only the first question's index is stored: the second one stays at its first entry
        DefaultPrefs.putInteger(app, "key_desc_qa1", 1);
        DefaultPrefs.putString(app, "key_security_question_answer", "Rex");
        DefaultPrefs.putString(app, "key_security_question_answer2", "Paris");

        SecuritySettingActivity settings = Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();
        assertEquals("Rex", settings.mEditAnswer1.getText().toString());
        assertEquals("Paris", settings.mEditAnswer2.getText().toString());
        assertEquals(View.GONE, settings.mTextYellowTip.getVisibility());
        click(settings.buttonSave);
        assertEquals(1, DefaultPrefs.getInt(app, "key_desc_qa1", -1));
        // The save writes index 0 for the second question even though it was never stored.
        assertEquals(0, DefaultPrefs.getInt(app, "key_desc_qa2", -1));
    }

    /**
     * Without an account the Google reset stays GONE. The second ForgotActivity is built after a
     * "com.google" account is added to the shadow AccountManager, and it shows the option.
     */
    @Test
    public void googleResetIsOfferedOnlyWithAGoogleAccount() {
        ForgotActivity without = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        assertEquals(View.GONE, without.mByGoogle.getVisibility());
        assertFalse(PatternManager.isGoogleLoginAvailable());

        shadowOf(AccountManager.get(app)).addAccount(new Account("user@example.com", "com.google"));
        ForgotActivity with = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        assertEquals(View.VISIBLE, with.mByGoogle.getVisibility());
    }
}
