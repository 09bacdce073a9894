/*
 * Connects a PasswordRelative to the views of its inflated keypad layout and later disconnects it.
 * bind looks up every view by id, stores each one in a field of the target and puts a forwarding
 * click listener on the ten digit keys and the delete key. It also records those eleven clickable
 * views in the Unbinder it returns. The views must already be inflated under source when bind
 * runs. Calling unbind on that Unbinder clears the same fields and removes the listeners, and it
 * may be called only once.
 */
package com.sellelia.applock.widget;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sellelia.applock.R;

/**
 * Fills the view fields of PasswordRelative and attaches its click listeners.
 */
public class PasswordRelative$$ViewBinder<T extends PasswordRelative> implements ViewBinder {
    /**
     * Each lookup goes through Finder.findRequiredView, so the first id missing from source stops
     * binding with an exception. Fields assigned before that point stay set, and no Unbinder is
     * returned.
     */
    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        // The generic parameter is not used for the cast, so any target that is not a
        // PasswordRelative fails here with a ClassCastException.
        PasswordRelative t = (PasswordRelative) target;
        // The Unbinder is created before any lookup so each clickable view can be recorded in it
        // right after the view is found.
        ClickBindingUnbinder<PasswordRelative> butterknifeUnbinder = new ClickBindingUnbinder<>(t);
        // The text in the last argument names the field for the error message raised when the id
        // is not found. The four dot views only get fields and never get a click listener.
        t.mTextPoint1 = (TextView) Finder.castView((View) finder.findRequiredView(source, R.id.m_text_point_1, "field 'mTextPoint1'"));
        t.mTextPoint2 = (TextView) Finder.castView((View) finder.findRequiredView(source, R.id.m_text_point_2, "field 'mTextPoint2'"));
        t.mTextPoint3 = (TextView) Finder.castView((View) finder.findRequiredView(source, R.id.m_text_point_3, "field 'mTextPoint3'"));
        t.mTextPoint4 = (TextView) Finder.castView((View) finder.findRequiredView(source, R.id.m_text_point_4, "field 'mTextPoint4'"));
        // One View reference is used three times: it is cast for the target field, kept in the
        // Unbinder, and given the listener. Keeping it in the Unbinder lets unbind remove the
        // listener without reading back the target's field.
        View view = (View) finder.findRequiredView(source, R.id.m_button_num_1, "field 'mButtonNum1' and method 'onClick'");
        t.mButtonNum1 = (Button) Finder.castView(view);
        butterknifeUnbinder.viewNum1 = view;
        // The listener takes the binder and the target. Its number matches the key here, but the
        // appended digit depends only on the view id that onClick reads.
        view.setOnClickListener(new DigitClickListener1(this, t));
        view = (View) finder.findRequiredView(source, R.id.m_button_num_2, "field 'mButtonNum2' and method 'onClick'");
        t.mButtonNum2 = (Button) Finder.castView(view);
        butterknifeUnbinder.viewNum2 = view;
        view.setOnClickListener(new DigitClickListener2(this, t));
        view = (View) finder.findRequiredView(source, R.id.m_button_num_3, "field 'mButtonNum3' and method 'onClick'");
        t.mButtonNum3 = (Button) Finder.castView(view);
        butterknifeUnbinder.viewNum3 = view;
        view.setOnClickListener(new DigitClickListener3(this, t));
        view = (View) finder.findRequiredView(source, R.id.m_button_num_4, "field 'mButtonNum4' and method 'onClick'");
        t.mButtonNum4 = (Button) Finder.castView(view);
        butterknifeUnbinder.viewNum4 = view;
        view.setOnClickListener(new DigitClickListener4(this, t));
        view = (View) finder.findRequiredView(source, R.id.m_button_num_5, "field 'mButtonNum5' and method 'onClick'");
        t.mButtonNum5 = (Button) Finder.castView(view);
        butterknifeUnbinder.viewNum5 = view;
        view.setOnClickListener(new DigitClickListener5(this, t));
        view = (View) finder.findRequiredView(source, R.id.m_button_num_6, "field 'mButtonNum6' and method 'onClick'");
        t.mButtonNum6 = (Button) Finder.castView(view);
        butterknifeUnbinder.viewNum6 = view;
        view.setOnClickListener(new DigitClickListener6(this, t));
        view = (View) finder.findRequiredView(source, R.id.m_button_num_7, "field 'mButtonNum7' and method 'onClick'");
        t.mButtonNum7 = (Button) Finder.castView(view);
        butterknifeUnbinder.viewNum7 = view;
        view.setOnClickListener(new DigitClickListener7(this, t));
        view = (View) finder.findRequiredView(source, R.id.m_button_num_8, "field 'mButtonNum8' and method 'onClick'");
        t.mButtonNum8 = (Button) Finder.castView(view);
        butterknifeUnbinder.viewNum8 = view;
        view.setOnClickListener(new DigitClickListener8(this, t));
        view = (View) finder.findRequiredView(source, R.id.m_button_num_9, "field 'mButtonNum9' and method 'onClick'");
        t.mButtonNum9 = (Button) Finder.castView(view);
        butterknifeUnbinder.viewNum9 = view;
        view.setOnClickListener(new DigitClickListener9(this, t));
        // The zero key is bound last among the digits and gets DigitClickListener0. The same steps
        // apply as for keys 1 to 9.
        view = (View) finder.findRequiredView(source, R.id.m_button_num_0, "field 'mButtonNum0' and method 'onClick'");
        t.mButtonNum0 = (Button) Finder.castView(view);
        butterknifeUnbinder.viewNum0 = view;
        view.setOnClickListener(new DigitClickListener0(this, t));
        view = (View) finder.findRequiredView(source, R.id.m_button_delete, "field 'mButtonDelete' and method 'onDelete'");
        // The delete key is kept as a plain View with no cast, so the layout may use any view type
        // for it. Its listener calls onDelete, not onClick.
        t.mButtonDelete = view;
        butterknifeUnbinder.viewDelete = view;
        view.setOnClickListener(new DeleteClickListener(this, t));
        // From here on, only layout containers are bound, with no listeners. PasswordRelative
        // later sets the height of the twelve key cells after its first layout pass.
        t.mRelativeNum1 = (RelativeLayout) Finder.castView((View) finder.findRequiredView(source, R.id.m_relative_num_1, "field 'mRelativeNum1'"));
        t.mRelativeNum2 = (RelativeLayout) Finder.castView((View) finder.findRequiredView(source, R.id.m_relative_num_2, "field 'mRelativeNum2'"));
        t.mRelativeNum3 = (RelativeLayout) Finder.castView((View) finder.findRequiredView(source, R.id.m_relative_num_3, "field 'mRelativeNum3'"));
        t.mLinear123 = (LinearLayout) Finder.castView((View) finder.findRequiredView(source, R.id.m_linear_123, "field 'mLinear123'"));
        t.mRelativeNum4 = (RelativeLayout) Finder.castView((View) finder.findRequiredView(source, R.id.m_relative_num_4, "field 'mRelativeNum4'"));
        t.mRelativeNum5 = (RelativeLayout) Finder.castView((View) finder.findRequiredView(source, R.id.m_relative_num_5, "field 'mRelativeNum5'"));
        t.mRelativeNum6 = (RelativeLayout) Finder.castView((View) finder.findRequiredView(source, R.id.m_relative_num_6, "field 'mRelativeNum6'"));
        t.mLinear456 = (LinearLayout) Finder.castView((View) finder.findRequiredView(source, R.id.m_linear_456, "field 'mLinear456'"));
        t.mRelativeNum7 = (RelativeLayout) Finder.castView((View) finder.findRequiredView(source, R.id.m_relative_num_7, "field 'mRelativeNum7'"));
        t.mRelativeNum8 = (RelativeLayout) Finder.castView((View) finder.findRequiredView(source, R.id.m_relative_num_8, "field 'mRelativeNum8'"));
        t.mRelativeNum9 = (RelativeLayout) Finder.castView((View) finder.findRequiredView(source, R.id.m_relative_num_9, "field 'mRelativeNum9'"));
        t.mLinear789 = (LinearLayout) Finder.castView((View) finder.findRequiredView(source, R.id.m_linear_789, "field 'mLinear789'"));
        t.mRelativeNumLeft = (RelativeLayout) Finder.castView((View) finder.findRequiredView(source, R.id.m_relative_num_left, "field 'mRelativeNumLeft'"));
        t.mRelativeNum0 = (RelativeLayout) Finder.castView((View) finder.findRequiredView(source, R.id.m_relative_num_0, "field 'mRelativeNum0'"));
        t.mRelativeNumRight = (RelativeLayout) Finder.castView((View) finder.findRequiredView(source, R.id.m_relative_num_right, "field 'mRelativeNumRight'"));
        t.mLinear0 = (LinearLayout) Finder.castView((View) finder.findRequiredView(source, R.id.m_linear_0, "field 'mLinear0'"));
        t.mLinearPoint = (LinearLayout) Finder.castView((View) finder.findRequiredView(source, R.id.m_linear_point, "field 'mLinearPoint'"));
        // The caller must keep this Unbinder to undo the binding. Dropping it leaves the listeners
        // attached for as long as the views exist.
        return butterknifeUnbinder;
    }

    /**
     * Holds the target and its clickable views until unbind() clears them. After that the target is
     * null, so any later call throws.
     */
    protected static final class ClickBindingUnbinder<T extends PasswordRelative> implements Unbinder {
        /**
         * This stays non-null from construction until unbind. The null check in unbind depends on
         * that to catch a second call.
         */
        private T target;
        /**
         * These package-level fields are filled in by bind and read only by unbind, one for the
         * delete key and one for each digit key.
         */
        View viewDelete;
        View viewNum0;
        View viewNum1;
        View viewNum2;
        View viewNum3;
        View viewNum4;
        View viewNum5;
        View viewNum6;
        View viewNum7;
        View viewNum8;
        View viewNum9;

        /**
         * At this point no views are recorded. If bind fails partway, some of these fields stay
         * null.
         */
        protected ClickBindingUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call to unbind throws here instead of dereferencing the cleared target.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target.mTextPoint1 = null;
            this.target.mTextPoint2 = null;
            this.target.mTextPoint3 = null;
            this.target.mTextPoint4 = null;
            // Removing each key's listener means a tap after unbind can no longer reach onClick
            // while the target's view fields are null.
            this.viewNum1.setOnClickListener(null);
            this.target.mButtonNum1 = null;
            this.viewNum2.setOnClickListener(null);
            this.target.mButtonNum2 = null;
            this.viewNum3.setOnClickListener(null);
            this.target.mButtonNum3 = null;
            this.viewNum4.setOnClickListener(null);
            this.target.mButtonNum4 = null;
            this.viewNum5.setOnClickListener(null);
            this.target.mButtonNum5 = null;
            this.viewNum6.setOnClickListener(null);
            this.target.mButtonNum6 = null;
            this.viewNum7.setOnClickListener(null);
            this.target.mButtonNum7 = null;
            this.viewNum8.setOnClickListener(null);
            this.target.mButtonNum8 = null;
            this.viewNum9.setOnClickListener(null);
            this.target.mButtonNum9 = null;
            this.viewNum0.setOnClickListener(null);
            this.target.mButtonNum0 = null;
            // The delete key's listener is removed too, so onDelete cannot run after its fields
            // are cleared.
            this.viewDelete.setOnClickListener(null);
            this.target.mButtonDelete = null;
            this.target.mRelativeNum1 = null;
            this.target.mRelativeNum2 = null;
            this.target.mRelativeNum3 = null;
            this.target.mLinear123 = null;
            this.target.mRelativeNum4 = null;
            this.target.mRelativeNum5 = null;
            this.target.mRelativeNum6 = null;
            this.target.mLinear456 = null;
            this.target.mRelativeNum7 = null;
            this.target.mRelativeNum8 = null;
            this.target.mRelativeNum9 = null;
            this.target.mLinear789 = null;
            this.target.mRelativeNumLeft = null;
            this.target.mRelativeNum0 = null;
            this.target.mRelativeNumRight = null;
            this.target.mLinear0 = null;
            this.target.mLinearPoint = null;
            // Setting this last marks the Unbinder as used, so the guard at the top rejects any
            // later call.
            this.target = null;
        }
    }
}
