/*
 * Round-trip tests for PrefsProviderClient: each typed put under one prefs name is read back
 * through the matching getter. clearPref is shown to drop a single key or, when given a null key,
 * every key in that prefs file. Keys that were never written give back the caller's default, or
 * null for getString.
 */
package com.sellelia.applock.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Prefs shared through SharedPrefProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class PrefsProviderClientTest {
    /**
     * Every call in both tests names this prefs file.
     */
    private static final String PREFS = "test_prefs";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachTypeReadsBackThroughTheProvider() {
        // 1234567890123 is beyond the int range, so reading it back unchanged shows the long is
        // not narrowed on the way through.
        PrefsProviderClient.putLong(app, "long", PREFS, 1234567890123L);
        PrefsProviderClient.putInteger(app, "int", PREFS, 42);
        PrefsProviderClient.putString(app, "string", PREFS, "hello");
        PrefsProviderClient.putBoolean(app, "boolean", PREFS, true);
        // The set's members contain dots, as package names do. It must come back with equal
        // contents.
        PrefsProviderClient.putStrings(app, "strings", PREFS, new HashSet<String>(Arrays.asList("a.b", "c.d")));

        assertEquals(1234567890123L, PrefsProviderClient.getLong(app, "long", PREFS, -1L));
        assertEquals(42, PrefsProviderClient.getInt(app, "int", PREFS, -1));
        assertEquals("hello", PrefsProviderClient.getString(app, "string", PREFS));
        assertTrue(PrefsProviderClient.getBoolean(app, "boolean", PREFS, false));
        assertEquals(new HashSet<String>(Arrays.asList("a.b", "c.d")),
                PrefsProviderClient.getStrings(app, "strings", PREFS));
        // unset keys give the defaults
        assertEquals(7, DefaultPrefs.getInt(app, "unset", 7));
        // getString takes no default, so an unset key yields null.
        assertNull(PrefsProviderClient.getString(app, "unset", PREFS));
    }

    @Test
    public void clearRemovesOneKeyOrTheWholeFile() {
        PrefsProviderClient.putBoolean(app, "one", PREFS, true);
        PrefsProviderClient.putBoolean(app, "two", PREFS, true);

        // Removes only "one"; "two" must survive.
        PrefsProviderClient.clearPref(app, PREFS, "one");
        assertFalse(PrefsProviderClient.getBoolean(app, "one", PREFS, false));
        assertTrue(PrefsProviderClient.getBoolean(app, "two", PREFS, false));

        // A null key clears every key in PREFS.
        PrefsProviderClient.clearPref(app, PREFS, null);
        assertFalse(PrefsProviderClient.getBoolean(app, "two", PREFS, false));
    }
}
