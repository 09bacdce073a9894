package org.obvabex.common.settings;

/**
 * Overrides given as Java system properties (-Dkey=value).
 */
public final class SettingsStore {

    private SettingsStore() {
    }

    /** The integer set for the key, or null when it is absent or not a number. */
    public static Integer getInteger(String key) {
        // Values go through Integer.decode, so "0x10" gives 16 and "010" gives 8.
        return Integer.getInteger(key);
    }
}
