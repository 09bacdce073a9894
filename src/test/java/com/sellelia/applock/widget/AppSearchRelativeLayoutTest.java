/*
 * Builds an AppSearchRelativeLayout in a bare activity and gives it an adapter over a copy of the
 * list, plus the same apps through setApps. It then types a query into m_edit_search and counts
 * the adapter's rows after the main looper runs. The list mixes rows with null labels and a
 * duplicate Calendar package, so the counts check case-insensitive label matching, skipping of
 * unlabeled rows and listing each package once.
 */
package com.sellelia.applock.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.sellelia.applock.R;
import com.sellelia.applock.adapter.AppRecycleViewAdapter;
import com.sellelia.applock.model.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The search of the app list, joined as MainActivity joins it: the loaded apps are handed to the
 * search view, which fills the list's adapter with what the typed query finds.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSearchRelativeLayoutTest {
    /**
     * The second argument is the label and the third the package name. "recommend" and
     * "app_unlock" have no label, and com.example.calendar appears twice with different flags.
     */
    private final List<AppInfo> apps = Arrays.asList(
            new AppInfo(null, null, "recommend", false, false),
            new AppInfo("a.Main", "Calendar", "com.example.calendar", true, false),
            new AppInfo(null, null, "app_unlock", false, false),
            new AppInfo("b.Main", "Notes", "com.example.notes", false, false),
            new AppInfo("a.Main", "Calendar", "com.example.calendar", false, false),
            new AppInfo("c.Main", "Pocket Calculator", "com.example.calc", false, false));

    private int rowsFor(String query) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppSearchRelativeLayout search = new AppSearchRelativeLayout(activity);
        // The adapter gets its own ArrayList, because the fixed-size list from Arrays.asList
        // cannot be cleared or refilled.
        search.adapter = new AppRecycleViewAdapter(activity, new ArrayList<AppInfo>(apps));
        search.setApps(apps);

        ((EditText) search.findViewById(R.id.m_edit_search)).setText(query);
        // Lets any work the text change posted to the main looper finish before the rows are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        return search.adapter.getItemCount();
    }

    @Test
    public void eachAppWhoseLabelHoldsTheQueryIsListedOnce() {
        // "CAL" matches "Calendar", whose package is listed twice but must count once, and "Pocket
        // Calculator", giving 2.
        assertEquals(2, rowsFor("CAL"));
    }

    @Test
    public void aQueryThatMatchesNothingEmptiesTheList() {
        assertEquals(0, rowsFor("zebra"));
    }
}
