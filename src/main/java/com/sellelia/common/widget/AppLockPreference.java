/*
 * A settings row that inflates its layout into itself and then shows or hides the title, summary,
 * switch, icon, arrow and divider from styled attributes. Later setters only reveal views and
 * change text; empty or non-positive input is ignored instead of hiding anything. initSpinner must
 * run before showPopup, which otherwise does nothing. The popup window is built on the first show
 * and dismissed when the row detaches.
 */
package com.sellelia.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.sellelia.applock.R;

public class AppLockPreference extends LinearLayout {

    private TextView titleView;
    private TextView summaryView;
    private Switch switchView;
    private ImageView arrowView;
    private ImageView iconView;
    private View dividerView;
    private View spinnerView;

    private SpinnerPopup spinnerPopup;


    @TargetApi(16)
    public AppLockPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index from AlPreference; the 0, false or null defaults below mean
        // "keep the layout as inflated".
        TypedArray a = context.obtainStyledAttributes(attrs, com.sellelia.applock.Attrs.Styleable.AlPreference);

        // The layout must be inflated into this view before findViewById can find its children.
        inflate(context, R.layout.al_preference, this);
        titleView = (TextView) findViewById(R.id.title);
        summaryView = (TextView) findViewById(R.id.summary);
        switchView = (Switch) findViewById(R.id.switch1);
        arrowView = (ImageView) findViewById(R.id.right_arrow);
        iconView = (ImageView) findViewById(R.id.icon);
        dividerView = (View) findViewById(R.id.divider);
        spinnerView = (View) findViewById(R.id.spinner);

        // A resource id of 0 means the attribute is absent, so only positive ids replace the
        // layout's title text.
        int title = a.getResourceId(1, 0);
        if (title > 0)
            titleView.setText(title);
        // A colour of 0 counts as unset, so a fully transparent colour cannot be applied through
        // this attribute.
        int titleColor = a.getColor(2, 0);
        if (titleColor != 0) {
            titleView.setTextColor(titleColor);
        }


        // The summary view is made visible only when a summary resource is supplied.
        int summary = a.getResourceId(3, 0);
        if (summary > 0) {
            summaryView.setVisibility(VISIBLE);
            summaryView.setText(summary);
        }

        int summaryColor = a.getColor(4, 0);
        if (summaryColor != 0) {
            summaryView.setTextColor(summaryColor);
        }

        // Visibility is always assigned here, so the switch is GONE unless index 5 is true.
        boolean isSwitch = a.getBoolean(5, false);
        switchView.setVisibility(isSwitch ? VISIBLE : GONE);

        // Index 7 set to true removes the divider; otherwise it is forced visible.
        boolean hidebottom = a.getBoolean(7, false);
        dividerView.setVisibility(hidebottom ? GONE : VISIBLE);

        Drawable leftDrawable = a.getDrawable(0);
        if (leftDrawable != null) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageDrawable(leftDrawable);
        }

        Drawable rightArrow = a.getDrawable(6);
        if (rightArrow != null) {
            arrowView.setVisibility(VISIBLE);
            arrowView.setImageDrawable(rightArrow);
        }

        // Recycling must come after every read; the TypedArray cannot be read afterwards.
        a.recycle();
    }

    public void setChecked(boolean check) {
        if (switchView != null) {
            switchView.setChecked(check);
        }
    }

    /**
     * Returns false when no switch view was found.
     */
    public final boolean isChecked() {
        boolean checked = false;
        if (switchView != null) {
            checked = switchView.isChecked();
        }
        return checked;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        if (switchView != null) {
            switchView.setOnCheckedChangeListener(listener);
        }
    }

    /**
     * A non-positive id leaves the current summary text and visibility unchanged; this method
     * cannot hide the summary.
     */
    public void setSummary(int summary) {
        if (summaryView != null) {
            if (summary > 0) {
                summaryView.setVisibility(VISIBLE);
                summaryView.setText(summary);
            }
        }
    }

    /**
     * A null or empty string is ignored in the same way as a non-positive id.
     */
    public void setSummary(String summary) {
        if (summaryView != null) {
            if (!TextUtils.isEmpty(summary)) {
                summaryView.setVisibility(VISIBLE);
                summaryView.setText(summary);
            }
        }
    }

    /**
     * Same rule as setSummary: ids of 0 or below change nothing.
     */
    public void setTitle(int title) {
        if (titleView != null) {
            if (title > 0) {
                titleView.setVisibility(VISIBLE);
                titleView.setText(title);
            }
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setVisibility(VISIBLE);
                titleView.setText(title);
            }
        }
    }

    /**
     * Creates a new SpinnerPopup on each call and reveals the anchor view that showPopup later
     * drops the list from.
     */
    public final void initSpinner(int arrayResId, int selectedPosition,
                                  AdapterView.OnItemClickListener listener) {
        spinnerPopup = new SpinnerPopup(this.getContext(), arrayResId, selectedPosition, listener);

        spinnerView.setVisibility(VISIBLE);


    }


    /**
     * The selection is pushed into the adapter before the window appears, so showPopup(2)
     * highlights item 2 even if another item was marked earlier.
     */
    public final void showPopup(int selectedPosition) {
        if (spinnerView != null && spinnerPopup != null) {
            SpinnerPopup popup = spinnerPopup;
            View anchor = spinnerView;
            popup.adapter.selectedPosition = selectedPosition;
            popup.adapter.notifyDataSetChanged();
            // the popup window is created on first show
            if (popup.popupWindow == null) {
                // A focusable window that accepts outside touches and has a background drawable
                // closes when the user taps outside it.
                popup.popupWindow = new PopupWindow(popup.contentView,
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
                popup.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
                popup.popupWindow.setTouchable(true);
                popup.popupWindow.setOutsideTouchable(true);
                popup.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            }
            popup.popupWindow.showAsDropDown(anchor);
        }
    }

    /**
     * Does nothing if the spinner was never initialised or the popup never shown.
     */
    public final void dismissPopup() {
        if (spinnerPopup != null && spinnerPopup.popupWindow != null) {
            spinnerPopup.popupWindow.dismiss();
        }
    }

    /**
     * Keeps the switch's enabled state in step with the row's.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (switchView != null) {
            switchView.setEnabled(enabled);
        }
    }

    /**
     * Closing the popup here keeps its window from staying on screen after the row leaves the
     * window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismissPopup();
    }

    public Switch getSwitch() {
        return switchView;
    }

}
