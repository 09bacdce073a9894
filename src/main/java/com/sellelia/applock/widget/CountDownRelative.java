/*
 * A RelativeLayout that records its content size, meaning its size minus padding, on each size
 * change, for callers to read.
 */
package com.sellelia.applock.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CountDownRelative extends RelativeLayout {
    private int countHeight;
    private int countWidth;

    public CountDownRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownRelative(Context context) {
        super(context);
    }

    public CountDownRelative(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // For example, a width of 400 with 20 padding on the left and right gives 360. Both values
        // stay 0 until the first size change.
        countWidth = w - getPaddingLeft() - getPaddingRight();
        countHeight = h - getPaddingTop() - getPaddingBottom();
    }

    public int getCountWidth() {
        return countWidth;
    }

    public int getCountHeight() {
        return countHeight;
    }
}
