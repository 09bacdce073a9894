package com.sellelia.applock.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sellelia.applock.model.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The search of the app list.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSearcherTest {
    private final List<AppInfo> apps = Arrays.asList(
            new AppInfo(null, null, "recommend", false, false),
            new AppInfo("a.Main", "Calendar", "com.example.calendar", true, false),
            new AppInfo(null, null, "app_unlock", false, false),
            new AppInfo("b.Main", "Notes", "com.example.notes", false, false),
            new AppInfo("a.Main", "Calendar", "com.example.calendar", false, false),
            new AppInfo("c.Main", "Pocket Calculator", "com.example.calc", false, false));

    private ArrayList<AppInfo> found;

    private final SearchCallback callback = new SearchCallback() {
        @Override
        public void onResult(ArrayList<AppInfo> results) {
            found = results;
        }
    };

    @Test
    public void findsAppsByPartOfTheirLabelOnce() {
        new AppSearcher(apps).search("CAL", callback);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, found.size());
        assertEquals("com.example.calendar", found.get(0).packageName);
        assertEquals("com.example.calc", found.get(1).packageName);
    }

    @Test
    public void aCancelledSearchDeliversNothing() {
        AppSearcher searcher = new AppSearcher(apps);
        searcher.search("notes", callback);
        searcher.cancel();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(found);
    }
}
