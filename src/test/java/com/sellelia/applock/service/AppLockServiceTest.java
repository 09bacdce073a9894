/*
 * Robolectric tests that drive AppLockService only through what it does in the app. The tests
 * plant foreground events in the shadow UsageStatsManager, write locked and temporarily unlocked
 * apps into the shared caches, and then watch the shadow application's queue of started
 * activities. The service's check runs off the main thread, so the tests wait for it with sleeping
 * polls. Broadcasts and button clicks, in contrast, are delivered by idling the main looper.
 * Static caches in LockedAppsCache, TempLockedApps and AppLockHelper outlive a single test, so
 * setUp clears them and tearDown switches the service off.
 */
package com.sellelia.applock.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.sellelia.applock.R;
import com.sellelia.applock.activity.LockTipActivity;
import com.sellelia.applock.activity.PatternLockActivity;
import com.sellelia.applock.applist.AppLabelLoader;
import com.sellelia.applock.helper.AppLockHelper;
import com.sellelia.applock.model.AppInfo;
import com.sellelia.applock.share.DefaultPrefs;
import com.sellelia.applock.share.LockedAppsCache;
import com.sellelia.applock.share.PrefsProviderClient;
import com.sellelia.applock.share.TempLockedApps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;
import java.util.HashSet;

/**
 * The lock service watches the app in front, relocks on screen off and offers new apps.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockServiceTest {
    /**
     * Package that plays the locked app in most tests.
     */
    private static final String BANK = "com.example.bank";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Nulling the static caches means the first read in this test starts with nothing cached
        // from an earlier test.
        LockedAppsCache.lockedApps = null;
        TempLockedApps.tempLockedApps = null;
        AppLockHelper.lastPackage = null;
        AppLockHelper.lastPackageValid = false;
        // Registers an activity for BANK so that the shadow package manager knows the package.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(BANK, BANK + ".Main"));
    }

    @After
    public void stopTheCheck() throws InterruptedException {
        // the check loop ends when the service is switched off
        DefaultPrefs.putBoolean(app, "key_l_enable_ser", false);
        // Gives the background check time to see the disabled pref before the next test resets the
        // shared statics. The 800 ms is longer than the 600 ms that the stopped-service test
        // allows for one round.
        Thread.sleep(800);
    }

    /**
     * Adds a MOVE_TO_FOREGROUND usage event for pkg stamped at the given time. The service's check
     * reads these events to find the app in front.
     */
    private void inFront(String pkg, long at) {
        shadowOf(app.getSystemService(UsageStatsManager.class))
                .addEvent(pkg, at, UsageEvents.Event.MOVE_TO_FOREGROUND);
    }

    private void lockedBankInFront() {
        LockedAppsCache.addLockedApp(app, BANK);
        // The event is stamped a second back, so it lies before the moment the service is created.
        inFront(BANK, System.currentTimeMillis() - 1000);
    }

    /**
     * Polls the shadow application every 50 ms until an intent appears or waitMillis pass, and
     * returns null on timeout so tests can assert that nothing started. For example, 3000 gives an
     * end 3,000,000,000 ns from now. Each call takes the intent it returns off the queue, so a
     * second call sees only later starts.
     */
    private Intent nextStartedActivity(long waitMillis) throws InterruptedException {
        long end = System.nanoTime() + waitMillis * 1000000L;
        Intent intent;
        // nanoTime is used for the deadline because it is not moved by wall-clock changes.
        while ((intent = shadowOf(app).getNextStartedActivity()) == null && System.nanoTime() < end) {
            Thread.sleep(50);
        }
        return intent;
    }

    /**
     * performClick runs the listener at once; idling then runs anything the listener posted to the
     * main looper.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The broadcast reaches the service's receivers only when the main looper is idled.
     */
    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLockedAppInFrontGetsItsLockScreen() throws InterruptedException {
        lockedBankInFront();

        // The service is only created, not started, so its check must begin from creation alone.
        Robolectric.buildService(AppLockService.class).create();

        Intent lock = nextStartedActivity(3000);
        // The lock screen receives the locked package in the "extra_data" extra.
        assertEquals(PatternLockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(BANK, lock.getStringExtra("extra_data"));
        // the app stays in front: its lock screen is not opened a second time
        assertNull(nextStartedActivity(1000));
    }

    /**
     * The mail app is locked while the unlocked BANK is in front. Waiting until lastPackage is
     * BANK proves the check loop ran before the service is destroyed.
     */
    @Test
    public void aStoppedServiceLocksNothing() throws InterruptedException {
        LockedAppsCache.addLockedApp(app, "com.example.mail");
        inFront(BANK, System.currentTimeMillis() - 1000);
        ServiceController<AppLockService> service = Robolectric.buildService(AppLockService.class).create();
        // Waits up to 100 × 50 ms = 5 s.
        for (int i = 0; i < 100 && !BANK.equals(AppLockHelper.lastPackage); i++) {
            Thread.sleep(50);
        }
        assertEquals(BANK, AppLockHelper.lastPackage);
        service.destroy();
        // a check already under way when the service stopped ends within one round
        Thread.sleep(600);

        // This event is newer than the bank's, so mail would now be in front. No lock screen
        // within 1.5 s shows that the loop stopped.
        inFront("com.example.mail", System.currentTimeMillis());

        assertNull(nextStartedActivity(1500));
    }

    @Test
    public void anAppUnlockedUntilScreenOffIsLockedAgainWhenTheScreenComesBackOn() throws InterruptedException {
        lockedBankInFront();
        DefaultPrefs.putInteger(app, "key_relock_options", 1);
        // Storing BANK in the temporary set under "temp_locked_appstemp_sh_perf" makes the first
        // check treat it as unlocked, which the null at the next step confirms.
        PrefsProviderClient.putStrings(app, "locked_apps", "temp_locked_appstemp_sh_perf",
                new HashSet<String>(Collections.singleton(BANK)));

        Robolectric.buildService(AppLockService.class).create();
        assertNull(nextStartedActivity(1000));
        // the check ran and saw the app in front
        assertEquals(BANK, AppLockHelper.lastPackage);

        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The cache is nulled so that isTempUnlocked rereads storage. This shows screen-off
        // cleared the stored set and not only the copy in memory.
        TempLockedApps.tempLockedApps = null;
        assertFalse(TempLockedApps.isTempUnlocked(app, BANK));
        // Screen-on makes the service check again; BANK is still in front and no longer
        // temporarily unlocked, so its lock screen opens.
        broadcast(new Intent(Intent.ACTION_SCREEN_ON));

        Intent lock = nextStartedActivity(3000);
        assertEquals(BANK, lock.getStringExtra("extra_data"));
    }

    @Test
    public void aNewAppIsOfferedAndTheRightButtonLocksIt() {
        // With key_new_a_l on, the service answers a package-added broadcast by opening
        // LockTipActivity for that package.
        DefaultPrefs.putBoolean(app, "key_new_a_l", true);
        Robolectric.buildService(AppLockService.class).create();

        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + BANK)));

        // No polling is needed here, because the broadcast was handled on the main looper before
        // idle returned.
        Intent tip = shadowOf(app).getNextStartedActivity();
        assertEquals(LockTipActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals(BANK, tip.getStringExtra("extra_data"));
        LockTipActivity activity = Robolectric.buildActivity(LockTipActivity.class, tip).setup().get();
        click(activity.findViewById(R.id.btn_right));
        assertTrue(activity.isFinishing());
        // The cache is dropped so that isLocked reads storage, which shows the right button
        // persisted the lock.
        LockedAppsCache.lockedApps = null;
        assertTrue(LockedAppsCache.isLocked(app, BANK));
    }

    @Test
    public void anAppAddedAfterTheListWasLoadedIsInTheNextLoad() {
        // Loads and caches the app list before the service exists, so the later load must notice
        // the added package.
        AppLabelLoader.getApps(app);
        Robolectric.buildService(AppLockService.class).create();
        ComponentName main = new ComponentName("com.example.maps", "com.example.maps.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main,
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});

        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.maps")));

        boolean listed = false;
        for (AppInfo info : AppLabelLoader.getApps(app)) {
            listed |= "com.example.maps".equals(info.packageName);
        }
        assertTrue(listed);
    }

    @Test
    public void theLeftButtonClosesTheOfferWithoutLocking() {
        // The offer screen is opened directly with the package in "extra_data", without any
        // service.
        Intent tip = new Intent(app, LockTipActivity.class).putExtra("extra_data", BANK);
        LockTipActivity activity = Robolectric.buildActivity(LockTipActivity.class, tip).setup().get();

        click(activity.findViewById(R.id.btn_left));

        assertTrue(activity.isFinishing());
        assertTrue(LockedAppsCache.isNoneLocked(app));
    }
}
