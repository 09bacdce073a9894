/*
 * Runs the update check end to end against an in-process HttpServer on a free loopback port. One
 * context serves the descriptor text from a volatile field, the other serves fixed package bytes,
 * and each counts its requests. setUp writes global.prop so both upgrade hosts point at that
 * server and reloads GlobalProperties before any check. Each test starts GuruLib's operator and
 * then calls UpdateChecker.check repeatedly until the installer intent appears or time runs out. A
 * higher versionCode must lead to one download and an ACTION_VIEW of the saved package; an equal
 * one must lead to none.
 */
package com.sellelia.common.guru;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sellelia.applock.app.GlobalProperties;
import com.sun.net.httpserver.HttpServer;

import org.guru.GuruLib;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Update check and download: the descriptor is served from a local HTTP server, which global.prop
 * (its updated copy in the files dir) points at. The app's versionCode is 1 (manifest).
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    /**
     * Body of the served package; the installer's file must hold exactly these bytes.
     */
    private static final byte[] PACKAGE = "a package of the new version".getBytes(StandardCharsets.UTF_8);

    private HttpServer server;
    /**
     * volatile because the server's handler threads read it while the test thread sets it.
     */
    private volatile String descriptor;
    /**
     * Atomic counters, because they are incremented on server threads and read on the test thread.
     */
    private final AtomicInteger descriptorRequests = new AtomicInteger();
    private final AtomicInteger packageRequests = new AtomicInteger();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/applock/update.properties", exchange -> {
            descriptorRequests.incrementAndGet();
            byte[] body = descriptor.getBytes(StandardCharsets.UTF_8);
            // The content length is sent up front, since the whole body is known.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/applock/applock.apk", exchange -> {
            packageRequests.incrementAndGet();
            exchange.sendResponseHeaders(200, PACKAGE.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(PACKAGE);
            }
        });
        server.start();
        String host = "127.0.0.1:" + server.getAddress().getPort();
        try (OutputStream out = new FileOutputStream(new File(app.getFilesDir(), "global.prop"))) {
            out.write(("upgrade.url.scheme=http\nupgrade.url.host1=" + host + "\nupgrade.url.host2=" + host
                    + "\nupgrade.url.path=/applock/update.properties\n").getBytes(StandardCharsets.UTF_8));
        }
        // Reloads the properties so the new file is in force before the operator starts.
        GlobalProperties.reload(app);
    }

    @After
    public void tearDown() {
        // stop(0) closes the server at once without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void aNewerVersionIsDownloadedOnceAndThenOpensTheInstaller() throws Exception {
        // versionCode 2 is above the app's 1. The relative url "applock.apk" must end up at the
        // /applock/applock.apk context.
        descriptor = "versionCode=2\nversionName=1.1.7\nurl=applock.apk\ntitle=New\nmessage=Faster locks\n";
        GuruLib.getInstance().operator.start();

        Intent installer = checkUntilTheInstallerOpens(10000);

        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The installer's data URI is the path of the saved download.
        assertArrayEquals(PACKAGE, Files.readAllBytes(new File(installer.getData().getPath()).toPath()));
        // Only one download, even though check runs every 50 ms until the installer shows.
        assertEquals(1, packageRequests.get());
    }

    @Test
    public void anEqualVersionDownloadsNothingAndOpensNoInstaller() throws Exception {
        descriptor = "versionCode=1\nurl=applock.apk\n";
        GuruLib.getInstance().operator.start();
        // Waits until the descriptor has been fetched. Otherwise the following check could pass
        // only because nothing had run yet.
        waitFor(() -> descriptorRequests.get() > 0);

        assertNull(checkUntilTheInstallerOpens(1500));
        assertEquals(0, packageRequests.get());
    }

    /** Taps "check for update" (UpdateChecker.check, as the settings row does) until the installer opens. */
    private Intent checkUntilTheInstallerOpens(long millis) throws InterruptedException {
        // Each round calls check, sleeps 50 ms and then takes the next started activity. With 1500
        // ms that is about 30 rounds before null is returned.
        long end = System.currentTimeMillis() + millis;
        Intent installer;
        do {
            UpdateChecker.check();
            Thread.sleep(50);
        } while ((installer = shadowOf(app).getNextStartedActivity()) == null && System.currentTimeMillis() < end);
        return installer;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 10 s and returns quietly on timeout, leaving the caller's
        // assertions to fail.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }
}
