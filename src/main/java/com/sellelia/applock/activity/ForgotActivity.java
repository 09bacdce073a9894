/*
 * Lets a user who forgot the lock get back in by answering one of two stored security questions,
 * or through Google login when that is available. initView reads the chosen question indexes from
 * preferences and shows the first question. onClick either switches between the two questions,
 * checks the typed answer against the stored answer for the question on screen, or hands off to
 * Google login. mQuestionIndex links the question on screen to the answer key that is checked. A
 * right answer starts password reset and closes this screen, and a wrong one shows the error text.
 */
package com.sellelia.applock.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sellelia.applock.R;
import com.sellelia.applock.helper.AppLockHelper;
import com.sellelia.applock.util.PatternManager;
import com.sellelia.applock.share.DefaultPrefs;
import com.sellelia.applock.share.PrefsProviderClient;
import com.sellelia.common.activity.base.BaseActivity;
import com.sellelia.common.widget.AppLockTitleBar;

import org.guru.openapi.EventLogger;

public class ForgotActivity extends BaseActivity {
    @BindView(R.id.m_forgot_question)
    TextView mTextQuestion;
    @BindView(R.id.m_edit_answer)
    EditText mEditAnswer;
    @BindView(R.id.m_text_null)
    TextView mTextNull;
    @BindView(R.id.m_change_question)
    TextView mChangeQuestion;
    @BindView(R.id.m_bt_sure)
    TextView mBtSure;
    @BindView(R.id.title_bar)
    AppLockTitleBar mTitleBar;
    @BindView(R.id.m_by_google)
    TextView mByGoogle;

    /**
     * Holds 1 or 2. It selects both the question text on screen and the preference key of the
     * answer that is checked.
     */
    private int mQuestionIndex;
    private String mFirstQuestion;
    private String mSecondQuestion;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_forgot;
    }

    @Override
    protected final void initView(Bundle savedInstanceState) {
        EventLogger.logEvent(1076);

        mTitleBar.setTitleBarBg(R.color.al_green);
        PatternManager.getInstance(getApplicationContext());
        mByGoogle.setVisibility(PatternManager.isGoogleLoginAvailable() ? View.VISIBLE : View.GONE);
        String[] firstQuestion = getResources().getStringArray(R.array.security_questions1);
        String[] secondQuestion = getResources().getStringArray(R.array.security_questions2);
        // The stored indexes pick entries from the two resource arrays. With nothing stored, index
        // 0 picks each array's first question. A stored index must lie inside its array's bounds.
        int firstQuestionIndex = DefaultPrefs.getInt(getApplicationContext(), "key_desc_qa1", 0);
        int secondQuestionIndex = DefaultPrefs.getInt(getApplicationContext(), "key_desc_qa2", 0);
        mFirstQuestion = firstQuestion[firstQuestionIndex].toString();
        mSecondQuestion = secondQuestion[secondQuestionIndex].toString();
        mQuestionIndex = 1;
        mTextQuestion.setText(mFirstQuestion);
        mEditAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The error text is hidden as soon as a non-blank answer is typed. Input that is
                // blank after trimming leaves it as it is.
                String answer = editable.toString().trim();
                if (!TextUtils.isEmpty(answer) && mTextNull.getVisibility() == View.VISIBLE) {
                    mTextNull.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.m_change_question, R.id.m_bt_sure, R.id.m_by_google})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.m_change_question:
                // Switches 1 to 2 and 2 to 1. It also clears the answer and the error, so an
                // answer typed for one question is never checked against the other question's key.
                if (mQuestionIndex == 1) {
                    mQuestionIndex = 2;
                    mTextQuestion.setText(mSecondQuestion);
                } else {
                    mQuestionIndex = 1;
                    mTextQuestion.setText(mFirstQuestion);
                }
                mTextNull.setVisibility(View.GONE);
                mEditAnswer.setText("");
                EventLogger.logEvent(1077);
                break;
            case R.id.m_bt_sure:
                // Only the typed answer is trimmed. The comparison below is exact and
                // case-sensitive, so "Rex " matches a stored "Rex" but "rex" does not.
                String userAnswer = mEditAnswer.getText().toString().trim();
                // The key follows the question on screen: with mQuestionIndex 2, the answer is
                // read from key_security_question_answer2.
                String key = (mQuestionIndex == 1 ? "key_security_question_answer" :
                        "key_security_question_answer2");

                String rightAnswer = PrefsProviderClient.getString(getApplicationContext(), key, "default");
                if (TextUtils.equals(userAnswer, rightAnswer)) {
                    AppLockHelper.startResetPassword(this);
                    finish();
                } else {
                    mTextNull.setVisibility(View.VISIBLE);
                }
                // Logged on every confirm, whether the answer matched or not.
                EventLogger.logEvent(1078);
                break;
            case R.id.m_by_google:
                EventLogger.logEvent(1079);
                PatternManager.getInstance(getApplicationContext()).startGoogleLogin(this);
                // Finishing right after starting the login removes this screen from the back
                // stack.
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Works with getStatusBarColor so the status bar uses the same green that initView sets on the
     * title bar.
     */
    @Override
    protected final boolean useStatusBarColor() {
        return true;
    }

    @Override
    protected final int getStatusBarColor() {
        return getResources().getColor(R.color.al_green);
    }

}
