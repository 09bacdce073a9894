/*
 * Shows a text box for a feedback message, filled in from the launching intent's EXTRA_TEXT, and
 * when the feedback image is clicked it passes that text to the system share chooser and closes
 * itself.
 */
package com.sellelia.applock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sellelia.applock.R;
import com.sellelia.common.activity.base.BaseActivity;

public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.m_image_feedback)
    ImageView mImageFeedback;
    @BindView(R.id.m_edit_issue)
    EditText mEditIssue;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_applock_feedback;
    }

    @Override
    protected final void initView(final Bundle savedInstanceState) {
        // getStringExtra gives null when no text was passed, and the box then starts empty.
        mEditIssue.setText(getIntent().getStringExtra(Intent.EXTRA_TEXT));
    }

    @OnClick(R.id.m_image_feedback)
    public void onClick() {
        // Empty text sends nothing and keeps the screen open. Text made only of spaces counts as
        // not empty here and is sent.
        if (TextUtils.isEmpty(mEditIssue.getText().toString())) {
            return;
        }
        // The written issue is handed to a mail or messaging app of the user's choice.
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, mEditIssue.getText().toString());
        startActivity(Intent.createChooser(send, getString(R.string.al_feedback)));
        finish();
    }
}
