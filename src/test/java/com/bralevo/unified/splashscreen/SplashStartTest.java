package com.bralevo.unified.splashscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.LobbyScreens;
import com.bralevo.unified.host.StandIns;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Job 1: the app starts from LobbyApplication and the launcher SplashScreenActivity, loads its
 * configs from the config CDN, connects the gateway socket and routes on to the main screen.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SplashStartTest {

    @ClassRule
    public static final StandIns hosts = new StandIns();

    @Test
    public void splashLoadsConfigsConnectsAndOpensTheMainScreen() throws Exception {
        SplashScreenActivity splash = LobbyScreens.launchSplash(null);
        assertTrue(RuntimeEnvironment.getApplication() instanceof LobbyApplication);

        // The deadline is wall-clock time one minute ahead, so a slow config load or socket
        // connect still counts as long as it routes within that minute.
        Intent next = HostTestRunner.nextStartedActivity(splash, System.currentTimeMillis() + 60_000);

        assertNotNull("the splash screen routed nowhere", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The message is the full list of CDN requests, so a failure shows what was fetched and
        // with which status.
        assertTrue(hosts.cdn.requested().toString(), hosts.cdn.requested().stream().anyMatch(r -> r.contains("Lobby_Layout.json 200")));
        // Any message at all received by the gateway counts as connected.
        assertTrue(hosts.gateway.received().size() > 0);
    }
}
