/*
 * Lets the user pick two security questions, type an answer to each, and store both the picks and
 * the answers. initView loads the stored question indexes and answers, fills the two pickers and
 * answer fields from them, and wires the listeners. onClick then either opens a picker or
 * validates the answers and saves them. Four int fields split the state: the saved indexes hold
 * what was stored when the screen opened, the selected indexes follow the pickers, and only the
 * selected ones are written on save. Answers are read through PrefsProviderClient and written
 * through DefaultPrefs.
 */
package com.sellelia.applock.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sellelia.applock.R;
import com.sellelia.applock.share.DefaultPrefs;
import com.sellelia.applock.share.PrefsProviderClient;
import com.sellelia.common.activity.base.BaseActivity;
import com.sellelia.common.widget.AppLockPreference;
import com.sellelia.common.widget.AppLockTitleBar;

import org.guru.openapi.EventLogger;

public class SecuritySettingActivity extends BaseActivity {
    @BindView(R.id.m_pref_question1)
    AppLockPreference mPrefQuestion1;
    @BindView(R.id.m_edit_answer1)
    EditText mEditAnswer1;
    @BindView(R.id.m_text_null1)
    TextView mTextNull1;
    @BindView(R.id.m_pref_question2)
    AppLockPreference mPrefQuestion2;
    @BindView(R.id.m_edit_answer2)
    EditText mEditAnswer2;
    @BindView(R.id.m_text_null2)
    TextView mTextNull2;
    @BindView(R.id.button_save)
    TextView buttonSave;
    @BindView(R.id.m_text_yellow_tip)
    TextView mTextYellowTip;
    @BindView(R.id.title_bar)
    AppLockTitleBar mTitleBar;
    /**
     * These are the answers as loaded at startup; a picker listener puts one back into its field
     * when the user returns to the saved question.
     */
    String savedAnswer1;
    String savedAnswer2;
    String[] questions1;
    String[] questions2;
    int selectedQuestion1Index;
    int selectedQuestion2Index;
    /**
     * Both start at 0, so a missing stored index falls back to the first question of each list.
     */
    int savedQuestion1Index;
    int savedQuestion2Index;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_applock_security_setting;
    }

    @Override
    protected final void onInitDone() {

    }

    @Override
    protected final void initView(Bundle savedInstanceState) {
        EventLogger.logEvent(1069);
        mTitleBar.setTitleBarBg(R.color.al_green);
        // The field's current value, still 0 here, is the fallback: with nothing stored under
        // "key_desc_qa1", question 0 is shown.
        savedQuestion1Index=DefaultPrefs.getInt(getApplicationContext(),"key_desc_qa1",savedQuestion1Index);
        savedQuestion2Index=DefaultPrefs.getInt(getApplicationContext(),"key_desc_qa2",savedQuestion2Index);
        selectedQuestion1Index=savedQuestion1Index;
        selectedQuestion2Index=savedQuestion2Index;
        // The stored index is used directly as an array position, so it must be below the array's
        // length or the title lookup below throws.
        questions1 = getResources().getStringArray(R.array.security_questions1);
        questions2 = getResources().getStringArray(R.array.security_questions2);
        mPrefQuestion1.setTitle(questions1[savedQuestion1Index].toString());
        mPrefQuestion2.setTitle(questions2[savedQuestion2Index].toString());
        // The second argument presets the picker to the stored question.
        mPrefQuestion1.initSpinner(R.array.security_questions1, savedQuestion1Index, new AdapterView
                .OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPrefQuestion1.dismissPopup();
                selectedQuestion1Index = position;
                mPrefQuestion1.setTitle(questions1[selectedQuestion1Index].toString());
                // This compares with the stored index, not with the previous pick: with stored
                // index 2, picking 4 empties the field, and picking 2 again restores savedAnswer1
                // and discards whatever the user typed meanwhile.
                if(savedQuestion1Index == position) {
                    mEditAnswer1.setText(savedAnswer1);
                } else {
                    mEditAnswer1.setText("");
                }
            }
        });
        mPrefQuestion2.initSpinner(R.array.security_questions2, savedQuestion2Index, new AdapterView
                .OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPrefQuestion2.dismissPopup();
                selectedQuestion2Index = position;
                mPrefQuestion2.setTitle(questions2[selectedQuestion2Index].toString());
                if(savedQuestion2Index == position){
                    mEditAnswer2.setText(savedAnswer2);
                } else {
                    mEditAnswer2.setText("");
                }
            }
        });
        // Reading this after the listeners are installed works because the listeners read
        // savedAnswer1 and savedAnswer2 only when a pick happens, which is after initView returns.
        savedAnswer1 = PrefsProviderClient.getString(getApplicationContext(),
                "key_security_question_answer", "default");
        savedAnswer2 = PrefsProviderClient.getString(getApplicationContext(),
                "key_security_question_answer2", "default");
        // The tip shows only when both stored answers are empty ("default" names the prefs, and an
        // answer never saved reads as null). Any stored text hides it.
        if(TextUtils.isEmpty(savedAnswer1) && TextUtils.isEmpty(savedAnswer2)) {
            mTextYellowTip.setVisibility(View.VISIBLE);
        }
        // This seeds the fields with the stored answers; TextView treats a null text as empty.
        mEditAnswer1.setText(savedAnswer1);
        mEditAnswer2.setText(savedAnswer2);
        // The watchers are added after the seeding, so filling in the stored answers does not run
        // them.
        mEditAnswer1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-blank text hides the empty-answer label, so typing spaces leaves it
                // shown, which matches the trimmed check in onClick. The watchers never show the
                // label; only save does.
                if(!TextUtils.isEmpty(s.toString().trim()) && mTextNull1.getVisibility() == View.VISIBLE){
                    mTextNull1.setVisibility(View.GONE);
                }
            }
        });
        mEditAnswer2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(s.toString().trim()) && mTextNull2.getVisibility() == View.VISIBLE){
                    mTextNull2.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({ R.id.m_pref_question1, R.id.m_pref_question2, R.id.button_save })
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.m_pref_question1:
                // The picker opens at the current selection, which can differ from the stored
                // question after a pick.
                mPrefQuestion1.showPopup(selectedQuestion1Index);
                EventLogger.logEvent(1070);
                break;
            case R.id.m_pref_question2:
                EventLogger.logEvent(1071);
                mPrefQuestion2.showPopup(selectedQuestion2Index);
                break;
            case R.id.button_save:
                EventLogger.logEvent(1072);
                // Both answers are trimmed before the check and before the save, so " cat " is
                // stored as "cat" and "   " counts as empty.
                String answer1 = mEditAnswer1.getText().toString().trim();
                String answer2 = mEditAnswer2.getText().toString().trim();
                // The two checks are independent, so one tap can show both labels; nothing is
                // written unless both answers are non-empty.
                if(TextUtils.isEmpty(answer1)) {
                    mTextNull1.setVisibility(View.VISIBLE);
                }
                if(TextUtils.isEmpty(answer2)) {
                    mTextNull2.setVisibility(View.VISIBLE);
                }
                if(!TextUtils.isEmpty(answer1) && !TextUtils.isEmpty(answer2)) {
                    // The selected indexes are written, not the saved ones, so the stored question
                    // is the one the user was looking at while typing its answer.
                    DefaultPrefs.putInteger(getApplicationContext(), "key_desc_qa1",
                            selectedQuestion1Index);
                    DefaultPrefs.putInteger(getApplicationContext(), "key_desc_qa2",
                            selectedQuestion2Index);
                    DefaultPrefs.putString(getApplicationContext(), "key_security_question_answer", answer1);
                    DefaultPrefs.putString(getApplicationContext(),
                            "key_security_question_answer2", answer2);
                    // The screen closes only on this path, after all four writes; if either answer
                    // is empty it stays open for correction.
                    finish();
                }
                break;
        }
    }

    @Override
    protected final boolean useStatusBarColor() {
        return true;
    }

    @Override
    protected final int getStatusBarColor() {
        // This uses the same colour resource as the title bar background set in initView, so the
        // status bar and title bar match.
        return getResources().getColor(R.color.al_green);
    }
}
