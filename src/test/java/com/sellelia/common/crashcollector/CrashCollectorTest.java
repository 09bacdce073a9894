/*
 * Calls CrashCollector.uncaughtException directly and checks its two effects. The throwable is
 * passed on to defaultHandler, which the test replaces with one that records what it receives.
 * Exactly one log file must appear under files/crash, and it must contain the exception's "class:
 * message" text.
 */
package com.sellelia.common.crashcollector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CrashCollectorTest {

    @Test
    public void aCrashIsWrittenDownThenHandedOn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the app's start made the collector with an earlier test's application
        Field instance = CrashCollector.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // With the static instance cleared, getInstance builds a new collector on this test's
        // context, so its log goes to the files dir checked below.
        instance.set(null, null);
        CrashCollector collector = CrashCollector.getInstance(context);
        // A one-element array lets the anonymous handler report back through a final local.
        final Throwable[] handedOn = new Throwable[1];
        collector.defaultHandler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handedOn[0] = e;
            }
        };
        RuntimeException crash = new RuntimeException("boom");
        collector.uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, handedOn[0]);
        File[] logs = new File(context.getFilesDir(), "crash").listFiles();
        // Exactly one file is expected for the single crash.
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
        assertTrue(log.contains("java.lang.RuntimeException: boom"));
    }
}
