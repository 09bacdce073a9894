/*
 * Builds the menu as a Dialog whose content is a vertical list of text rows, one per MenuItem.
 * Each row's click handler dismisses the dialog and passes the row's index to the listener. When
 * both a window and an anchor are present, the window is pinned to the top end of the screen and
 * moved down to just below the anchor. The constructor only builds and places the dialog; showing
 * it is left to the caller.
 */
package com.sellelia.applock.widget.menu;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellelia.applock.R;
import com.sellelia.common.ui.DensityUtils;

import java.util.List;

/**
 * Popup menu shown as a dialog just below its anchor view, one text row per item. Tapping a row
 * closes the menu and tells the listener the row's index. Show it with DialogUtils.showDialogSafely.
 */
public class OverflowMenu {
    public Dialog dialog;

    public OverflowMenu(Activity activity, View anchor, List<MenuItem> items, final MenuItemListener listener) {
        dialog = new Dialog(activity, R.style.dialog);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // 16dp converted to pixels, used as padding on all four sides of each row.
        int padding = DensityUtils.dpToPx(activity, 16f);
        for (int i = 0; i < items.size(); i++) {
            // A final copy of the index for the click handler, since the loop variable changes.
            final int position = i;
            TextView row = new TextView(activity);
            row.setText(items.get(i).titleRes);
            row.setTextColor(Color.BLACK);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the listener runs, so the listener can open another screen
                    // or dialog without the menu left over it.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            list.addView(row);
        }
        dialog.setContentView(list);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Without a window or an anchor the dialog keeps its default placement.
        if (window != null && anchor != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // TOP|END with x = 0 puts the menu flush against the end edge of the screen.
            window.setGravity(Gravity.TOP | Gravity.END);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = 0;
            // The anchor's bottom on screen: an anchor whose top is at 200px and whose height is
            // 56px puts the menu at y = 256.
            params.y = location[1] + anchor.getHeight();
            window.setAttributes(params);
        }
    }
}
