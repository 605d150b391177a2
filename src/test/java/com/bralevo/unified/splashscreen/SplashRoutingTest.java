package com.bralevo.unified.splashscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bralevo.unified.MainActivity;
import com.bralevo.unified.host.ConfigServer;
import com.bralevo.unified.host.GatewayServer;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.maintenance.MaintenanceActivity;
import com.bralevo.unified.update.UpdateActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The splash screen routes on by what the configs, the gateway's URLs and the launch intent
 * say (SplashScreenPresenter: login before push before main screen before game details; the
 * maintenance page and the update screens from the config load's errors).
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SplashRoutingTest {

    private static final String PUSH_OPEN = "com.bralevo.unified.PUSH_OPEN";

    private static GatewayServer gateway;
    private ConfigServer cdn;

    @BeforeClass
    public static void startGateway() throws Exception {
        gateway = new GatewayServer().start();
    }

    @AfterClass
    public static void stopGateway() {
        gateway.stop();
    }

    @Before
    public void resetGateway() {
        gateway.urls.clear();
        gateway.urls.put("maintenance", "1");
    }

    @After
    public void stopCdn() {
        if (cdn != null) {
            cdn.stop();
        }
    }

    @Test
    public void loginOnStartGoesBeforeAPush() throws Exception {
        cdn = new ConfigServer(ConfigServer.testResources("cdn"), ConfigServer.testResources("splash/login")).start();

        Intent next = nextScreen(SplashLaunch.launch(push()));

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("show_login", false));
        assertFalse(next.hasExtra(PUSH_OPEN));
    }

    @Test
    public void pushOpensTheMainScreenWithThePushExtras() throws Exception {
        cdn = new ConfigServer().start();

        Intent next = nextScreen(SplashLaunch.launch(push()));

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(PUSH_OPEN, false));
        assertEquals("inbox-7", next.getStringExtra("message_id"));
        assertFalse(next.hasExtra("show_login"));
    }

    @Test
    public void appLinkOpensTheMainScreenOnItsGame() throws Exception {
        cdn = new ConfigServer().start();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("android-app://com.bralevo.unified/lobby/games/vampires"));

        Intent next = nextScreen(SplashLaunch.launch(link));

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("vampires", next.getStringExtra("game_id"));
    }

    @Test
    public void maintenanceUrlOpensTheMaintenancePage() throws Exception {
        cdn = new ConfigServer().start();
        String page = "http://127.0.0.1:" + ConfigServer.PORT + "/maintenance.html";
        gateway.urls.put("maintenance", page);

        SplashScreenActivity splash = SplashLaunch.launch(new Intent(Intent.ACTION_MAIN));
        Intent next = nextScreen(splash);

        assertEquals(MaintenanceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(page, next.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void newerVersionWithForceUpdateOpensTheForcedUpdateAndLeavingItClosesTheApp() throws Exception {
        cdn = new ConfigServer().start();
        gateway.urls.put("version", "99.0");
        gateway.urls.put("forceupdate_android", "http://127.0.0.1:" + ConfigServer.PORT + "/lobby.apk");
        gateway.urls.put("update_android", "http://127.0.0.1:" + ConfigServer.PORT + "/lobby.apk");

        SplashScreenActivity splash = SplashLaunch.launch(new Intent(Intent.ACTION_MAIN));
        Intent update = nextScreen(splash);

        assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
        assertTrue(update.getBooleanExtra("is_force", false));
        assertFalse(update.getBooleanExtra("is_google_play", true));

        shadowOf(splash).receiveResult(update, Activity.RESULT_CANCELED, null);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void newerVersionWithOptionalUpdateOffersItAndGoesOnWhenDeclined() throws Exception {
        cdn = new ConfigServer().start();
        gateway.urls.put("version", "99.0");
        gateway.urls.put("update_android", "http://127.0.0.1:" + ConfigServer.PORT + "/lobby.apk");

        SplashScreenActivity splash = SplashLaunch.launch(new Intent(Intent.ACTION_MAIN));
        Intent update = nextScreen(splash);

        assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
        assertFalse(update.getBooleanExtra("is_force", true));

        shadowOf(splash).receiveResult(update, Activity.RESULT_OK, null);
        Intent next = nextScreen(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    private static Intent push() {
        Intent push = new Intent(PUSH_OPEN);
        push.putExtra("message_id", "inbox-7");
        return push;
    }

    private static Intent nextScreen(SplashScreenActivity splash) throws InterruptedException {
        Intent[] next = new Intent[1];
        SplashLaunch.runUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertNotNull("the splash screen routed nowhere", next[0]);
        return next[0];
    }
}
