/*
 * A ViewPager that a flag can lock against touch paging, and whose touch interception swallows
 * IllegalArgumentException.
 */
package com.sellelia.applock.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {
    private boolean locked = false;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean z = false;
        // When locked, the pager never intercepts, so touches go to the children and no drag
        // starts.
        if (!locked) {
            try {
                // If the parent throws IllegalArgumentException, the stack trace is printed and
                // the event is treated as not intercepted.
                z = super.onInterceptTouchEvent(event);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return z;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When locked, super is skipped and false is returned, so the pager never scrolls from
        // touch.
        return !locked && super.onTouchEvent(event);
    }

    /**
     * Set locked property
     *
     * @param lock enables locking this view pager
     */
    public void setLocked(boolean lock) {
        this.locked = lock;
    }
}
