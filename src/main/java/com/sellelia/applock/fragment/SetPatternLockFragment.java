/*
 * Runs the two-draw flow for setting an unlock pattern: the user draws a pattern, then draws it
 * again, and on a match its MD5 is stored and the host activity is finished. The pattern listener
 * reads the shared step field and calls setStep, which records the step and updates the message
 * text, the pattern view and the delayed handler messages. The handler then calls back into
 * setStep after a delay to restart the flow. On a first run, read from the key_first_launch
 * preference, the views are animated in through an animator chain and progress events are logged,
 * including when the view is destroyed.
 */
package com.sellelia.applock.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amnix.materiallockview.MaterialLockView;
import com.sellelia.applock.R;
import com.sellelia.applock.anim.AnimatorChain;
import com.sellelia.applock.anim.AnimatorHolder;
import com.sellelia.applock.anim.AnimatorNode;
import com.sellelia.applock.activity.InitAppLockActivity;
import com.sellelia.applock.countdown.CountdownPrefs;
import com.sellelia.applock.helper.AppLockHelper;
import com.sellelia.applock.util.LockResultHelper;
import com.sellelia.applock.share.DefaultPrefs;
import com.sellelia.common.ui.Animations;
import com.sellelia.common.ui.ToastHelper;

import java.util.List;

import org.guru.openapi.EventLogger;
import org.obvabex.common.util.Md5Util;

public class SetPatternLockFragment extends Fragment {

    /**
     * Delay in ms before a queued handler message clears the pattern or restarts the flow, so the
     * user can see the message or the wrong-pattern state first.
     */
    private final int delayMillis = 800;
    @BindView(R.id.m_pattern_view)
    public MaterialLockView mPatternView;
    @BindView(R.id.m_text_message)
    TextView mTextMessage;
    @BindView(R.id.m_image_logo)
    ImageView mImageLogo;
    @BindView(R.id.m_text_first_message)
    TextView mTextFirstMessage;
    @BindView(R.id.m_relative_remind)
    RelativeLayout mRelativeRemind;
    /**
     * Read once in onCreateView. It picks the first-run text, animation and event logging, and
     * stays true until a pattern is first saved.
     */
    boolean isFirstLaunch;
    /**
     * Pattern string from the first draw, which the second draw is compared against. It is set to
     * null on a mismatch.
     */
    String firstPattern;
    /**
     * Holds one of the PatternStep codes. STEP_CONFIRM never stays here, because setStep moves on
     * to STEP_RETRY at once.
     */
    int step = PatternStep.STEP_INITIAL;
    private Unbinder unbinder;
    // Message 0 clears the drawn pattern; message 1 clears it and restarts from the first step.
    Handler handler = new Handler() {
        // The null checks cover a view that unbind has already cleared.
        @Override
        public final void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    if (mPatternView != null) {
                        mPatternView.clearPattern();
                    }
                    break;
                case 1:
                    if (mPatternView != null) {
                        mPatternView.clearPattern();
                    }
                    // firstPattern was already cleared when the mismatch step was entered, so only
                    // the view and the text need resetting.
                    setStep(PatternStep.STEP_INITIAL);
                    break;
            }

        }
    };

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_pattern_lock, container, false);
        // Binding must come before setStep, which writes to mTextMessage.
        unbinder = ButterKnife.bind(this, view);
        // Read before setStep so that STEP_INITIAL can choose the first-run text.
        isFirstLaunch = DefaultPrefs.getBoolean(getContext(), "key_first_launch", true);
        setStep(PatternStep.STEP_INITIAL);
        if (isFirstLaunch) {
            // On a first run the host is cast to InitAppLockActivity, so its mTextChange view can
            // be hidden and faded in along with the fragment's views.
            TextView mTextChange = ((InitAppLockActivity) getActivity()).mTextChange;
            mRelativeRemind.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams) mImageLogo.getLayoutParams()).bottomMargin = -100;
            mImageLogo.setVisibility(View.INVISIBLE);
            mTextChange.setVisibility(View.INVISIBLE);
            mTextMessage.setVisibility(View.INVISIBLE);
            mPatternView.setVisibility(View.INVISIBLE);
            mRelativeRemind.setVisibility(View.INVISIBLE);
            // Logo step: after a 1000 ms start delay, moves the logo from 0 to -100 px on the Y
            // axis over 400 ms.
            AnimatorHolder holderLogo = new AnimatorHolder();
            holderLogo.view = mImageLogo;
            AnimatorSet setLogo = new AnimatorSet();
            ObjectAnimator animLogo = ObjectAnimator.ofFloat(holderLogo.view, View.TRANSLATION_Y, 0, -100);
            animLogo.setDuration(400);
            animLogo.setStartDelay(1000);
            setLogo.playTogether(animLogo);
            setLogo.setInterpolator(new AccelerateDecelerateInterpolator());
            holderLogo.animatorSet = setLogo;

            // Pattern step: fades the pattern view in and scales it from 0 to full size on both
            // axes, linearly over 400 ms.
            AnimatorHolder holderPattern = new AnimatorHolder();
            holderPattern.view = mPatternView;
            AnimatorSet setPattern = new AnimatorSet();
            ObjectAnimator animAlpha = ObjectAnimator.ofFloat(holderPattern.view, View.ALPHA, 0.0f, 1.0f);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(holderPattern.view, View.SCALE_X, 0f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(holderPattern.view, View.SCALE_Y, 0f, 1f);
            setPattern.playTogether(animAlpha, scaleX, scaleY);
            setPattern.setInterpolator(new LinearInterpolator());
            setPattern.setDuration(400L);
            holderPattern.animatorSet = setPattern;

            // Remind step: fades in the message, the remind layout and the host's change text
            // together over 200 ms.
            AnimatorHolder holderRemind = new AnimatorHolder();
            holderRemind.view = mTextMessage;
            holderRemind.secondView = mRelativeRemind;
            holderRemind.thirdView = mTextChange;
            AnimatorSet setRemind = new AnimatorSet();

            ObjectAnimator remindMessage = ObjectAnimator
                    .ofFloat(holderRemind.view, View.ALPHA, 0f, 1f);
            ObjectAnimator remindRemind = ObjectAnimator
                    .ofFloat(holderRemind.secondView, View.ALPHA, 0f, 1f);
            ObjectAnimator changeRemind = ObjectAnimator
                    .ofFloat(holderRemind.thirdView, View.ALPHA, 0f, 1f);
            setRemind.playTogether(remindMessage, remindRemind, changeRemind);
            setRemind.setDuration(200L);
            holderRemind.animatorSet = setRemind;

            // Links the holders in the order remind, pattern, logo and starts the chain.
            AnimatorChain.from(new AnimatorNode(null, holderRemind)).then(holderPattern).then(holderLogo).start();

        }

        mPatternView.setTactileFeedbackEnabled(false);
        mPatternView.setOnPatternListener(new MaterialLockView.OnPatternListener() {
            @Override
            public final void onPatternStart() {
                switch (step) {
                    case PatternStep.STEP_MISMATCH:
                        handler.removeMessages(1);
                        setStep(PatternStep.STEP_INITIAL);
                        break;
                    case PatternStep.STEP_RETRY:
                        handler.removeMessages(0);
                        break;
                }
            }

            @Override
            public final void onPatternDetected(List<MaterialLockView.Cell> cells, String pass) {
                // Only draws in the initial, too-short, mismatch or retry steps are handled; a
                // draw in any other step is ignored.
                switch (step) {
                    case PatternStep.STEP_INITIAL:
                    case PatternStep.STEP_TOO_SHORT:
                        // Fewer than 4 cells is rejected. For example, a 3-cell draw leads to
                        // STEP_TOO_SHORT and the next draw is judged the same way, while a 4-cell
                        // draw is kept as firstPattern.
                        if (cells.size() < 4) {
                            setStep(PatternStep.STEP_TOO_SHORT);
                            if (isFirstLaunch) {
                                EventLogger.logEvent(1082);
                            }
                        } else {
                            firstPattern = pass;
                            setStep(PatternStep.STEP_CONFIRM);
                        }
                        break;
                    case PatternStep.STEP_MISMATCH:
                    case PatternStep.STEP_RETRY:
                        // Compared as strings. If firstPattern is null, equals returns false and
                        // the draw counts as another mismatch.
                        if (pass.equals(firstPattern)) {
                            setStep(PatternStep.STEP_MATCHED);
                        } else {
                            setStep(PatternStep.STEP_MISMATCH);
                            if (isFirstLaunch) {
                                // On a first-run mismatch, the event that is logged depends on
                                // whether the second draw had fewer than 4 cells.
                                if (cells.size() < 4) {
                                    EventLogger.logEvent(1084);
                                } else {
                                    EventLogger.logEvent(1083);
                                }
                            }
                        }
                        break;
                }


            }
        });

        return view;
    }

    /**
     * Records the step and applies its effects. It is called for user draws, for the handler's
     * delayed restart and once in onCreateView.
     */
    public final void setStep(int i) {
        step = i;
        switch (step) {
            case PatternStep.STEP_INITIAL:
                if (isFirstLaunch) {
                    mTextMessage.setText(R.string.set_pattern_first);
                } else {
                    mTextMessage.setText(R.string.set_pattern_tip);
                }
                break;
            case PatternStep.STEP_TOO_SHORT:
                mTextMessage.setText(R.string.set_pattern_four_point);
                // Marks the drawing as wrong but, unlike the confirm and mismatch steps, queues no
                // handler message.
                mPatternView.showWrongPattern();
                break;
            case PatternStep.STEP_CONFIRM:
                mTextMessage.setText(R.string.set_pattern_input_again);
                // Overwrites the step just set, so the listener treats the next draw as the
                // confirming one.
                step = PatternStep.STEP_RETRY;
                // Removing the pending message first leaves only one clear queued.
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, delayMillis);
                break;
            case PatternStep.STEP_MATCHED:
                // A first run clears the first-launch flag, so later runs take the else branch.
                // There, onLockCreated runs only when notifyOnLockCreated is set, and the
                // countdown time is cleared.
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
                // The pattern is saved as its MD5 (the hash the lock screen checks), and lock type 0
                // is recorded just after it; the host is finished last, so this is the last work on
                // the screen.
                DefaultPrefs.putString(getContext(), "k_l_pt", Md5Util.md5(firstPattern));
                LockResultHelper.saveLockType(getContext(), 0);
                getActivity().finish();
                break;
            case PatternStep.STEP_MISMATCH:
                // Cleared so that the user has to enter both patterns again.
                firstPattern = null;
                mPatternView.showWrongPattern();
                mTextMessage.setText(R.string.set_pattern_two_error);
                Animations.shake(mTextMessage);
                // After 800 ms, message 1 clears the view and returns to STEP_INITIAL, unless a
                // new drawing starts first and cancels it.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, delayMillis);
                break;
        }
    }

    @Override
    public final void onDestroyView() {
        // On a first run, logs the step the user left from. STEP_MATCHED logs nothing here.
        super.onDestroyView();
        if (isFirstLaunch) {
            switch (step) {
                case PatternStep.STEP_INITIAL:
                    EventLogger.logEvent(1085);
                    break;
                case PatternStep.STEP_TOO_SHORT:
                    EventLogger.logEvent(1086);
                    break;
                case PatternStep.STEP_RETRY:
                    EventLogger.logEvent(1087);
                    break;
                case PatternStep.STEP_MISMATCH:
                    EventLogger.logEvent(1088);
                    break;
            }
        }
        // Pending messages are dropped before the views are unbound, so no delayed clear or
        // restart runs after the fields are nulled.
        handler.removeCallbacksAndMessages(null);
        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    /**
     * Step codes 1 to 6 used in step. The numbering differs from PinStep's.
     */
    public static final class PatternStep {

        public static final int STEP_INITIAL = 1;
        public static final int STEP_TOO_SHORT = 2;
        public static final int STEP_CONFIRM = 3;
        public static final int STEP_RETRY = 4;
        public static final int STEP_MATCHED = 5;
        public static final int STEP_MISMATCH = 6;

        protected PatternStep() {
        }
    }

}
