package com.sellelia.applock.widget.menu;

import com.sellelia.applock.R;

/**
 * One row of an OverflowMenu; its label defaults to "forgot password", the lock screen's only
 * menu entry.
 */
public class MenuItem {
    /**
     * A string resource id: OverflowMenu passes it to setText(int), so it must name a string
     * resource.
     */
    public int titleRes = R.string.al_forgot_password;
}
