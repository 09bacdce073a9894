package com.sellelia.common.guru;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.sellelia.applock.app.GlobalProperties;
import com.sun.net.httpserver.HttpServer;

import org.guru.Guru;
import org.guru.GuruLib;
import org.guru.core.UpdateManager;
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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * The update job: the descriptor is served from a local HTTP server, which global.prop
 * (its updated copy in the files dir) points at. The app's versionCode is 1 (manifest).
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    private static final byte[] PACKAGE = "a package of the new version".getBytes(StandardCharsets.UTF_8);

    private HttpServer server;
    private volatile String descriptor;
    private final AtomicInteger packageRequests = new AtomicInteger();
    private final List<String> serviceActions = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/applock/update.properties", exchange -> {
            byte[] body = descriptor.getBytes(StandardCharsets.UTF_8);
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
        GlobalProperties.reload(app);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        descriptor = "versionCode=2\nversionName=1.1.7\nurl=applock.apk\ntitle=New\nmessage=Faster locks\n";
        GuruLib.getInstance().operator.start();
        waitFor(() -> manager().updateInfo != null);
        UpdateManager manager = manager();
        assertNotNull(manager.updateInfo);
        assertEquals(2, manager.updateInfo.versionCode);
        assertEquals("Faster locks", manager.updateInfo.message);
        assertFalse(manager.updateInfo.isReady());
        waitFor(() -> serviceTold("action_broadcast_upd_dld"));
        assertTrue(serviceTold("action_broadcast_upd_dld"));

        UpdateChecker.check();
        waitFor(() -> manager.updateInfo.isReady() && !manager.downloading);
        assertTrue(manager.updateInfo.isReady());
        assertArrayEquals(PACKAGE, Files.readAllBytes(manager.updateInfo.file.toPath()));
        assertTrue(manager.updateInfo.file.getPath().startsWith(app.getCacheDir().getPath()));
        assertTrue(serviceTold("action_broadcast_upd_del"));

        // Once ready, checking again opens the installer on the package instead of downloading.
        UpdateChecker.check();
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(Uri.fromFile(manager.updateInfo.file), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(1, packageRequests.get());
    }

    @Test
    public void equalVersionMakesNoUpdateAndCheckDownloadsNothing() throws Exception {
        descriptor = "versionCode=1\nurl=applock.apk\n";
        manager().checkUpdate(GuruLib.getInstance().operator.getUpgradeUrl());
        assertNull(manager().updateInfo);
        UpdateChecker.check();
        assertEquals(0, packageRequests.get());
        assertFalse(manager().downloading);
    }

    private static UpdateManager manager() {
        return Guru.getInstance().components.updateManager;
    }

    /** Whether the update client has asked the app's service for this action so far. */
    private boolean serviceTold(String action) {
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            serviceActions.add(i.getAction());
        }
        return serviceActions.contains(action);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }
}
