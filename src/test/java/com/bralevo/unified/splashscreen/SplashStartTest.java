package com.bralevo.unified.splashscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bralevo.gateway.api.messages.ClientPongMessage;
import com.bralevo.gateway.api.messages.ServerPingMessage;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.LobbyScreens;
import com.bralevo.unified.host.StandIns;

import com.google.gson.JsonParser;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The app starts from LobbyApplication and the launcher SplashScreenActivity, loads its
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

        Intent next = HostTestRunner.nextStartedActivity(splash, System.currentTimeMillis() + 60_000);

        assertNotNull("the splash screen routed nowhere", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(hosts.cdn.requested().toString(), hosts.cdn.requested().stream().anyMatch(r -> r.contains("Lobby_Layout.json 200")));
        assertTrue(hosts.gateway.received().size() > 0);
    }

    /** The started app answers a ping of the gateway with one pong (one per gateway connection the ping reached), not two. */
    @Test
    public void aGatewayPingGetsOnePong() throws Exception {
        SplashScreenActivity splash = LobbyScreens.launchSplash(null);
        assertNotNull("the splash screen routed nowhere", HostTestRunner.nextStartedActivity(splash, System.currentTimeMillis() + 60_000));

        long before = pongs();
        int reached = hosts.gateway.push(new ServerPingMessage());
        assertTrue("no client to ping", reached > 0);
        LobbyScreens.runUntil("no pong for the ping", () -> pongs() - before >= reached);
        HostTestRunner.runUntil(System.currentTimeMillis() + 2_000, () -> false); // a second pong would follow at once
        assertEquals("pongs for one ping to " + reached + " connection(s)", reached, pongs() - before);
    }

    private static long pongs() {
        return hosts.gateway.received().stream()
                .filter(m -> JsonParser.parseString(m).getAsJsonObject().get("ID").getAsInt() == ClientPongMessage.ID).count();
    }
}
