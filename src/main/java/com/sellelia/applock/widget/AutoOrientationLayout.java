/*
 * A LinearLayout that switches from horizontal to vertical once its children, measured side by
 * side, come within 32dp of the available width. Nothing sets it back to horizontal.
 */
package com.sellelia.applock.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sellelia.common.ui.DensityUtils;

public class AutoOrientationLayout extends LinearLayout {
    public AutoOrientationLayout(Context context) {
        super(context);
    }

    public AutoOrientationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoOrientationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = 0;
        int childCount = getChildCount();

        // Only measured widths are summed here; margins and padding are not counted.
        for(int i = 0;i < childCount;i++){
            View child = getChildAt(i);
            w += child.getMeasuredWidth();
        }

        // For example, with a width of 1080px at density 3, 32dp is 96px, so the threshold is
        // 984px; children totalling 1000px trigger the switch.
        if(getOrientation() == LinearLayout.HORIZONTAL && w >= MeasureSpec.getSize(widthMeasureSpec) - DensityUtils.dpToPx(this.getContext(),32.0f)){
            setOrientation(LinearLayout.VERTICAL);
        }
    }
}
