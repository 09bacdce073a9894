package org.obvabex.common.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 运行环境检查
 */
public final class EnvironmentChecker {

    private EnvironmentChecker() {
    }

    /** True when the app runs under a test monkey or in a test harness, where no stats are sent. */
    public static boolean isTestEnvironment(Context context) {
        // Both checks are system-wide queries.
        return ActivityManager.isUserAMonkey() || ActivityManager.isRunningInTestHarness();
    }
}
