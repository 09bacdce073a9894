package com.sellelia.common.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.sellelia.applock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void preferenceRowReadsItsAttributesInOrder() {
        AppLockPreference row = new AppLockPreference(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.alp_title, "@string/al_lock_status")
                .addAttribute(R.attr.alp_summary, "@string/al_unlock_setting")
                .addAttribute(R.attr.alp_isSwitch, "true")
                .addAttribute(R.attr.alp_hideBottom, "true")
                .build());
        assertEquals("Enable App Lock", ((TextView) row.findViewById(R.id.title)).getText().toString());
        TextView summary = row.findViewById(R.id.summary);
        assertEquals(View.VISIBLE, summary.getVisibility());
        assertEquals("Unlock method", summary.getText().toString());
        assertEquals(View.VISIBLE, row.getSwitch().getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.divider).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.right_arrow).getVisibility());
    }

    @Test
    public void fileTitleBarSwitchesBetweenSelectAllAndTheSelectLabel() {
        FileLockTitleBar bar = new FileLockTitleBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ftb_title, "Photos")
                .addAttribute(R.attr.ftb_selectEnable, "true")
                .build());
        assertEquals("Photos", ((TextView) bar.findViewById(R.id.title_bar_title)).getText().toString());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.file_bar_select).getVisibility());

        bar.setSelectMode(true);
        assertEquals(View.GONE, bar.findViewById(R.id.file_bar_img_select).getVisibility());
        assertEquals(View.VISIBLE, bar.selectText.getVisibility());
        assertEquals(activity.getString(R.string.al_select), bar.selectText.getText().toString());

        bar.setSelectMode(false);
        assertEquals(View.VISIBLE, bar.findViewById(R.id.file_bar_img_select).getVisibility());
        assertEquals(View.GONE, bar.selectText.getVisibility());
    }
}
