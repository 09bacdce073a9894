/*
 * Title bar that inflates a back arrow and a title into itself and configures them from the
 * ALTitleBar styleable. Unless index 1 is false, tapping the arrow finishes the hosting Activity,
 * and does nothing in other contexts. Callers can later replace the back action or change the
 * title and background colour.
 */
package com.sellelia.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellelia.applock.R;

public class AppLockTitleBar extends RelativeLayout {

    private ImageView backArrow;
    private TextView titleView;

    /**
     * Every constructor chains to the three-argument one, so setup runs once in one place.
     */
    public AppLockTitleBar(Context context) {
        this(context, null);
    }

    public AppLockTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppLockTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.al_title_bar, this);
        backArrow = (ImageView) findViewById(R.id.title_bar_back_arrow);
        titleView = (TextView) findViewById(R.id.title_bar_title);

        // With null attrs, as from the one-argument constructor, the defaults below apply.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                com.sellelia.applock.Attrs.Styleable.ALTitleBar);
        try {
            // A missing title attribute leaves the title empty.
            String title = ta.getString(0);
            if (title != null) setTitle(title);
            // Only an explicit false leaves the arrow without a listener.
            boolean enableBack = ta.getBoolean(1, true);
            if (enableBack) {// default true.
                setOnBackClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (getContext() instanceof Activity) {
                            ((Activity) getContext()).finish();
                        }
                    }
                });
            }
        } finally {
            // In a finally block, so the TypedArray is recycled even if setTitle throws.
            ta.recycle();
        }
    }

    /**
     * colorId is a colour resource id, resolved to a colour value through the resources.
     */
    public void setTitleBarBg(int colorId) {
        setBackgroundColor(getResources().getColor(colorId));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    /**
     * Replaces the default listener that finishes the Activity.
     */
    public void setOnBackClickListener(OnClickListener l) {
        backArrow.setOnClickListener(l);
    }

}
