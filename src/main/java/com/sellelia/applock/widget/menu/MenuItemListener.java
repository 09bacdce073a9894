package com.sellelia.applock.widget.menu;

/**
 * Told which row of an OverflowMenu was tapped.
 */
public interface MenuItemListener {
    /**
     * position is the row's index in the list given to OverflowMenu, counting from 0; it is called
     * after the menu has been dismissed.
     */
    void onItemClick(int position);
}
