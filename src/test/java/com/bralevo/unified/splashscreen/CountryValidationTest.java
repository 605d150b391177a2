package com.bralevo.unified.splashscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bralevo.middle.location.strategy.PlatformLocationStrategy;
import com.bralevo.middle.location.strategy.PlayServicesLocationStrategy;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.host.ConfigServer;
import com.bralevo.unified.host.GatewayServer;
import com.bralevo.unified.host.HostTestRunner;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * Rule: the config load (MiddleLayer.loadInitialConfigs) validates the device's country against
 * the regulation config, located by a device fix and the gateway's IP lookup; a blocked country
 * stops at the blocked screen, an unknown one where unknown locations are blocked at a retry, and
 * an allowed one goes on.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CountryValidationTest {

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
        gateway.country = "GB";
    }

    @After
    public void stopCdn() {
        if (cdn != null) {
            cdn.stop();
        }
    }

    @Test
    public void blockedCountryStopsAtTheBlockedScreen() throws Exception {
        serve("splash/blocked");

        SplashScreenActivity splash = SplashLaunch.launch(new Intent(Intent.ACTION_MAIN));
        View blocked = splash.findViewById(R.id.blockedCountryFrame);

        assertTrue("no blocked screen", SplashLaunch.runUntil(() -> blocked.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, splash.findViewById(R.id.retryFrame).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void unknownCountryWhereUnknownIsBlockedStopsAtRetry() throws Exception {
        serve("splash/gb-only");
        gateway.country = "";

        SplashScreenActivity splash = SplashLaunch.launch(new Intent(Intent.ACTION_MAIN));
        View retry = splash.findViewById(R.id.retryFrame);

        assertTrue("no retry screen", SplashLaunch.runUntil(() -> retry.getVisibility() == View.VISIBLE));
        assertEquals(I18N.get("LOBBY_LOCATION_UNKNOWN_COUNTRY_LABEL"),
                ((TextView) splash.findViewById(R.id.errorLabel)).getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void allowedCountryGoesOnToTheMainScreen() throws Exception {
        serve("splash/gb-only");

        SplashScreenActivity splash = SplashLaunch.launch(new Intent(Intent.ACTION_MAIN));
        Intent[] next = new Intent[1];

        assertTrue("routed nowhere", SplashLaunch.runUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(gateway.received().toString(), gateway.received().stream().anyMatch(m -> m.contains("\"ID\":" + com.bralevo.middle.ums.message.GetIpInfoRequest.ID)));
    }

    @Test
    public void leavingAPlatformLocationRequestStopsItsUpdates() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowLocationManager location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        new PlatformLocationStrategy(app).getLocation(Looper.getMainLooper()).subscribe(l -> { }, t -> { }).unsubscribe();
        assertTrue(location.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void leavingAPlayServicesLocationRequestStopsItsUpdates() throws Exception {
        HostTestRunner.bindServicesAsTheSystemDoes();
        Context app = RuntimeEnvironment.getApplication();
        ShadowLocationManager location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        rx.Subscription request = new PlayServicesLocationStrategy(app).getLocation(Looper.getMainLooper()).subscribe(l -> { }, t -> { });
        shadowOf(Looper.getMainLooper()).idle();
        request.unsubscribe();
        assertTrue(location.getLocationUpdateListeners().isEmpty());
    }

    private void serve(String overlay) throws Exception {
        cdn = new ConfigServer(ConfigServer.testResources("cdn"), ConfigServer.testResources(overlay)).start();
    }
}
