/*
 * A four-digit PIN keypad widget. It inflates its layout into itself, binds the keys and dots, and
 * collects the tapped digits in a buffer that holds zero to four characters. Each digit or delete
 * updates four dot views, where the number of selected dots equals the buffer length. When the
 * fourth digit arrives, the listener receives the code, and the next digit tap starts a new entry.
 * After the first layout pass, the key cells are sized from the view's width. playErrorShake
 * blocks digit taps while the dots shake, then clears the entry.
 */
package com.sellelia.applock.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sellelia.applock.R;

public class PasswordRelative extends RelativeLayout {

    /**
     * These view fields are filled by PasswordRelative$$ViewBinder during initViews, and they are
     * null again after its Unbinder runs.
     */
    @BindView(R.id.m_text_point_1)
    TextView mTextPoint1;
    @BindView(R.id.m_text_point_2)
    TextView mTextPoint2;
    @BindView(R.id.m_text_point_3)
    TextView mTextPoint3;
    @BindView(R.id.m_text_point_4)
    TextView mTextPoint4;
    @BindView(R.id.m_button_num_1)
    Button mButtonNum1;
    @BindView(R.id.m_button_num_2)
    Button mButtonNum2;
    @BindView(R.id.m_button_num_3)
    Button mButtonNum3;
    @BindView(R.id.m_button_num_4)
    Button mButtonNum4;
    @BindView(R.id.m_button_num_5)
    Button mButtonNum5;
    @BindView(R.id.m_button_num_6)
    Button mButtonNum6;
    @BindView(R.id.m_button_num_7)
    Button mButtonNum7;
    @BindView(R.id.m_button_num_8)
    Button mButtonNum8;
    @BindView(R.id.m_button_num_9)
    Button mButtonNum9;
    @BindView(R.id.m_button_num_0)
    Button mButtonNum0;
    /**
     * The delete key is declared as a plain View to match the binder, which assigns it without a
     * cast.
     */
    @BindView(R.id.m_button_delete)
    View mButtonDelete;
    @BindView(R.id.m_relative_num_1)
    RelativeLayout mRelativeNum1;
    @BindView(R.id.m_relative_num_2)
    RelativeLayout mRelativeNum2;
    @BindView(R.id.m_relative_num_3)
    RelativeLayout mRelativeNum3;

    @BindView(R.id.m_linear_123)
    LinearLayout mLinear123;
    @BindView(R.id.m_relative_num_4)
    RelativeLayout mRelativeNum4;
    @BindView(R.id.m_relative_num_5)
    RelativeLayout mRelativeNum5;
    @BindView(R.id.m_relative_num_6)
    RelativeLayout mRelativeNum6;
    @BindView(R.id.m_linear_456)
    LinearLayout mLinear456;

    @BindView(R.id.m_relative_num_7)
    RelativeLayout mRelativeNum7;
    @BindView(R.id.m_relative_num_8)
    RelativeLayout mRelativeNum8;
    @BindView(R.id.m_relative_num_9)
    RelativeLayout mRelativeNum9;
    @BindView(R.id.m_linear_789)
    LinearLayout mLinear789;

    @BindView(R.id.m_relative_num_left)
    RelativeLayout mRelativeNumLeft;
    @BindView(R.id.m_relative_num_0)
    RelativeLayout mRelativeNum0;
    @BindView(R.id.m_relative_num_right)
    RelativeLayout mRelativeNumRight;
    @BindView(R.id.m_linear_0)
    LinearLayout mLinear0;
    /**
     * This is the row that holds the four dots. playErrorShake moves it sideways.
     */
    @BindView(R.id.m_linear_point)
    LinearLayout mLinearPoint;


    /**
     * Holds only the characters 0 to 9, at most four of them. It is created in initViews and
     * emptied by clearInput.
     */
    private StringBuffer passwordBuffer;
    private Context context;

    /**
     * 密码输入监听器
     */
    private OnPassInputListener listener;
    /**
     * 控件高度
     */
    private float keyHeight;

    /**
     * All three constructors call initViews after the superclass constructor, so views and the
     * buffer exist before the widget can receive taps.
     */
    public PasswordRelative(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public PasswordRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public PasswordRelative(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * The order matters: binding needs the inflated children, and the buffer and layout listener
     * are set up after binding.
     */
    private void initViews() {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With this view as the root and attachment on, inflate adds the children here and returns
        // this view itself. Binding against rootView therefore finds ids inside this widget.
        View rootView = layoutInflater.inflate(R.layout.layout_applock_password, this);
        ButterKnife.bind(this,rootView);

        passwordBuffer = new StringBuffer();


        //计算键盘的高度
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // The listener removes itself on the first call, so cell heights are computed from the
            // first laid-out width only. A later change in width does not resize the keys.
            @Override
            public void onGlobalLayout() {
                //移除监听
                getViewTreeObserver().removeGlobalOnLayoutListener(this);

                //得到控件的最新宽度
                int width = getWidth() - getPaddingLeft() - getPaddingRight();

                // The division is in integers before storing as a float. A width of 700 gives 200,
                // and 1000 gives 2000 / 7 = 285.
                keyHeight = width * 2 / 7;
                //修改控件的高度
                ViewGroup.LayoutParams layoutParams = mRelativeNum1.getLayoutParams();
                // The float is cast back to int. All twelve cells then receive this same
                // LayoutParams object, so changing one cell's params later changes all of them.
                layoutParams.height = (int) keyHeight;

                mRelativeNum0.setLayoutParams(layoutParams);
                mRelativeNum1.setLayoutParams(layoutParams);
                mRelativeNum2.setLayoutParams(layoutParams);
                mRelativeNum3.setLayoutParams(layoutParams);
                mRelativeNum4.setLayoutParams(layoutParams);
                mRelativeNum5.setLayoutParams(layoutParams);
                mRelativeNum6.setLayoutParams(layoutParams);
                mRelativeNum7.setLayoutParams(layoutParams);
                mRelativeNum8.setLayoutParams(layoutParams);
                mRelativeNum9.setLayoutParams(layoutParams);
                mRelativeNumLeft.setLayoutParams(layoutParams);
                mRelativeNumRight.setLayoutParams(layoutParams);

            }

        });

    }

    /**
     * While input is locked, taps are ignored. Otherwise an empty or full buffer is reset first.
     * Example: with "1234" entered, tapping 5 clears the buffer, calls onPasswordCleared, appends
     * "5" and leaves only the first dot selected.
     */
    @OnClick({R.id.m_button_num_0, R.id.m_button_num_1, R.id.m_button_num_2, R.id.m_button_num_3,
            R.id.m_button_num_4, R.id.m_button_num_5, R.id.m_button_num_6, R.id.m_button_num_7, R.id.m_button_num_8, R.id.m_button_num_9
            })
    public void onClick(View view) {
        if (inputLocked) {
            return;
        }

        // A length of 0 also takes this branch, so onPasswordCleared fires on the first digit of
        // every entry. Resetting at 4 is what keeps the buffer from ever reaching five characters.
        if (passwordBuffer.length() == 4 || passwordBuffer.length() == 0) {
            clearInput();//清空上次输入
            if (null != listener)
                listener.onPasswordCleared();
        }

        // The digit comes from the tapped view's id. An id not listed here appends nothing, and
        // the buffer is left as it was.
        switch (view.getId()) {
            case R.id.m_button_num_1:
                passwordBuffer.append("1");
                break;
            case R.id.m_button_num_2:
                passwordBuffer.append("2");
                break;
            case R.id.m_button_num_3:
                passwordBuffer.append("3");
                break;
            case R.id.m_button_num_4:
                passwordBuffer.append("4");
                break;
            case R.id.m_button_num_5:
                passwordBuffer.append("5");
                break;
            case R.id.m_button_num_6:
                passwordBuffer.append("6");
                break;
            case R.id.m_button_num_7:
                passwordBuffer.append("7");
                break;
            case R.id.m_button_num_8:
                passwordBuffer.append("8");
                break;
            case R.id.m_button_num_9:
                passwordBuffer.append("9");
                break;
            case R.id.m_button_num_0:
                passwordBuffer.append("0");
                break;
        }

        // After the append, the length is 1 to 4. At 4 the listener gets the code, and the buffer
        // keeps it until the next digit tap or clearInput.
        if (passwordBuffer != null && passwordBuffer.length() > 0) {
            updateDots(passwordBuffer.length());
            if(passwordBuffer.length() == 4){
                if (null != listener)
                    listener.onPasswordEntered(passwordBuffer.toString());
            }
        }
    }

    /**
     * Selects the first length dots. A length of 0 clears the buffer as well, and any value above
     * 4 changes nothing.
     */
    private void updateDots(int length) {
        switch (length){
            case 0:
                clearInput();//清空上次输入
                break;
            case 1:
                setDots(false,false,false);
                break;
            case 2:
                setDots(true,false,false);
                break;
            case 3:
                setDots(true,true,false);
                break;
            case 4:
                setDots(true,true,true);
                break;
            default:
                break;
        }
    }

    /**
     * This is public so callers can reset the entry. Unlike the reset in onClick, it does not call
     * onPasswordCleared.
     */
    public final void clearInput() {
        passwordBuffer.setLength(0);
        mTextPoint1.setSelected(false);
        mTextPoint2.setSelected(false);
        mTextPoint3.setSelected(false);
        mTextPoint4.setSelected(false);
    }

    /**
     * This is true only from the start of playErrorShake to its onAnimationEnd. It blocks digits
     * but not delete.
     */
    private boolean inputLocked = false;
    /**
     * Shakes the dot row for 600 ms, during which digit taps are locked out. The animation's end
     * then unlocks input and wipes the entry.
     */
    public final void playErrorShake() {
        inputLocked = true;
        AnimatorSet animatorSet = new AnimatorSet();
        // The thirteen values give twelve equal linear steps of 50 ms each over 600 ms. The
        // offsets shrink from 20 to 3 pixels and end at 0, where the row started.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mLinearPoint, View.TRANSLATION_X, 0, 20, -20, 20, -20, 10, -10, 5, -5, 3, -3, 0);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(objectAnimator);
        animatorSet.setDuration(600);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The lock is released before clearing, and the clear does not notify the
                // listener.
                inputLocked = false;
                clearInput();//清空上次输入
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * The first dot is always selected because this is called only for lengths 1 to 4. Its
     * arguments set dots 2, 3 and 4.
     */
    private void setDots(boolean b1, boolean b2, boolean b3) {
        mTextPoint1.setSelected(true);
        mTextPoint2.setSelected(b1);
        mTextPoint3.setSelected(b2);
        mTextPoint4.setSelected(b3);
    }

    /**
     * Does nothing on an empty or full buffer, so a completed code cannot be edited. Otherwise it
     * drops the last digit, so "12" becomes "1" with one dot selected.
     */
    @OnClick(R.id.m_button_delete)
    public void onDelete() {
        if (passwordBuffer.length() <= 0 || passwordBuffer.length() == 4)
            return;

        passwordBuffer.deleteCharAt(passwordBuffer.length() - 1);
        updateDots(passwordBuffer.length());
    }

    /**
     * Replaces any earlier listener. Null is allowed, because every callback site checks for null
     * first.
     */
    public void setOnPassInputLinstener(OnPassInputListener listener) {
        this.listener = listener;
    }

    /**
     * 密码输入监听器
     */
    public static abstract class OnPassInputListener {
        /**
         * 用户输入密码以后回调
         */
        public void onPasswordEntered(String password) {

        }

        /**
         * 输入被清除以后回调
         */
        public void onPasswordCleared() {

        }
    }
}
