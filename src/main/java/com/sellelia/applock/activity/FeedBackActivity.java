package com.sellelia.applock.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sellelia.applock.R;
import com.sellelia.common.activity.base.BaseActivity;

/**
 * Screen for entering a feedback issue; the image view is its only click target.
 */
public class FeedBackActivity extends BaseActivity {
    @BindView
    ImageView mImageFeedback;
    @BindView
    EditText mEditIssue;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_applock_feedback;
    }

    @Override
    protected final void init(final Bundle savedInstanceState) {

    }

    @OnClick
    public void onClick() {
        // A blank issue field ends the click with no further action.
        if (TextUtils.isEmpty(mEditIssue.getText().toString())) {
            return;
        }
    }
}
