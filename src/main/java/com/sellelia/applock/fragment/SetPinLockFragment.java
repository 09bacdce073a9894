/*
 * Runs the two-entry flow for setting a numeric PIN. The PasswordRelative widget reports each
 * complete entry, the listener compares it with the first using the shared step field, and setStep
 * updates the message and queues delayed handler messages. On a match the MD5 of the PIN is stored
 * with lock type 1 and the host activity is finished. On a mismatch, the first PIN is dropped
 * after delayMillis and the flow restarts.
 */
package com.sellelia.applock.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sellelia.applock.R;
import com.sellelia.applock.countdown.CountdownPrefs;
import com.sellelia.applock.helper.AppLockHelper;
import com.sellelia.applock.util.LockResultHelper;
import com.sellelia.applock.share.DefaultPrefs;
import com.sellelia.applock.widget.PasswordRelative;
import com.sellelia.common.ui.ToastHelper;

import org.guru.openapi.EventLogger;
import org.obvabex.common.util.Md5Util;

public class SetPinLockFragment extends Fragment {
    @BindView(R.id.m_password_relative)
    public PasswordRelative mPasswordRelative;
    @BindView(R.id.m_text_message)
    TextView mTextMessage;
    @BindView(R.id.m_relative_password)
    RelativeLayout mRelativePassword;
    @BindView(R.id.m_image_logo)
    ImageView mImageLogo;
    /**
     * First entry. It is cleared by message 3 after a mismatch.
     */
    String firstPassword;
    private boolean isFirstLaunch;
    private Unbinder unbinder;
    private final int delayMillis = 800;
    // Message 2 clears the entered PIN; message 3 drops the first PIN and restarts.
    Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            switch (message.what) {
                // Not null-guarded, unlike the pattern screen; this relies on onDestroyView()
                // removing messages before unbind.
                case 2:
                    mPasswordRelative.clearInput();
                    break;
                case 3:
                    firstPassword = null;
                    setStep(PinStep.STEP_INITIAL);
                    break;
            }
        }
    };
    /**
     * Holds one of the PinStep codes. STEP_CONFIRM never stays here, because setStep moves on to
     * STEP_RETRY.
     */
    int step = PinStep.STEP_INITIAL;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_password_lock, container, false);
        unbinder = ButterKnife.bind(this, view);
        // STEP_INITIAL does not read isFirstLaunch, so reading the flag after this call changes
        // nothing.
        setStep(PinStep.STEP_INITIAL);
        isFirstLaunch = DefaultPrefs.getBoolean(getContext(), "key_first_launch", true);
        mPasswordRelative.setOnPassInputLinstener(new PasswordRelative.OnPassInputListener() {
            @Override
            public final void onPasswordCleared() {
                // Clearing the input cancels the clear that the confirm step queued.
                handler.removeMessages(2);
            }

            @Override
            public final void onPasswordEntered(String pass) {
                // Any entry is accepted as the first PIN. Entries in STEP_MATCHED are ignored.
                switch (step) {
                    case PinStep.STEP_INITIAL:
                        firstPassword = pass;
                        setStep(PinStep.STEP_CONFIRM);
                        break;
                    case PinStep.STEP_MISMATCH:
                    case PinStep.STEP_RETRY:
                        // In STEP_MISMATCH, until message 3 runs, firstPassword still holds the
                        // first PIN. A matching entry in that window still succeeds.
                        if (pass.equals(firstPassword)) {
                            setStep(PinStep.STEP_MATCHED);
                        } else {
                            setStep(PinStep.STEP_MISMATCH);
                        }
                        break;
                }
            }
        });
        return view;
    }

    public final void setStep(int i) {
        step = i;
        switch (step) {
            case PinStep.STEP_INITIAL:
                mTextMessage.setText(R.string.set_password_tip);
                break;
            case PinStep.STEP_CONFIRM:
                mTextMessage.setText(R.string.set_password_input_again);
                // Overwrites the step just set, so the next entry is treated as the confirming
                // one.
                step = PinStep.STEP_RETRY;
                // Removing the pending message first leaves only one clear of the input queued.
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(2, delayMillis);
                break;
            case PinStep.STEP_MATCHED:
                if (isFirstLaunch) {
                    EventLogger.logEvent(1056);
                    DefaultPrefs.putBoolean(getContext(), "key_first_launch", false);
                    AppLockHelper.onLockCreated(getActivity());
                } else {
                    if (AppLockHelper.notifyOnLockCreated) {
                        AppLockHelper.onLockCreated(getActivity());
                    }
                    CountdownPrefs.clearCountdownTime(getContext());
                    ToastHelper.getInstance().showPatternComplete();
                }
                // Stored under k_l_p and recorded as lock type 1, separate from the pattern
                // screen's k_l_pt and type 0.
                DefaultPrefs.putString(getContext(), "k_l_p", Md5Util.md5(firstPassword));
                LockResultHelper.saveLockType(getContext(), 1);
                getActivity().finish();
                break;
            case PinStep.STEP_MISMATCH:
                mPasswordRelative.playErrorShake();
                mTextMessage.setText(R.string.set_password_two_error);
                // After 800 ms, message 3 drops firstPassword and returns to STEP_INITIAL. An
                // earlier message 3 is not removed here.
                handler.sendEmptyMessageDelayed(3, delayMillis);
                break;
        }

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Removes pending messages before the fields are nulled by unbind.
        handler.removeCallbacksAndMessages(null);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Step codes 1 to 5 used in step. The numbering differs from PatternStep's.
     */
    public static final class PinStep {
        public static final int STEP_INITIAL = 1;
        public static final int STEP_CONFIRM = 2;
        public static final int STEP_RETRY = 3;
        public static final int STEP_MATCHED = 4;
        public static final int STEP_MISMATCH = 5;

        protected PinStep() {
        }
    }
}
