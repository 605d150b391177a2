package com.bralevo.unified.splashscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.LobbyScreens;
import com.bralevo.unified.host.StandIns;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The installer's hand-off. The first start from an installer app carries its config (the
 * splash extra "configJson"); its affiliate referrer goes with the app's URL requests to the gateway.
 * The licensee config (overlay splash/superdomain) names the gateway by "[superdomain]", so the
 * gateway domain is picked from the installer's domain list (or the built-in one without it).
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class InstallerHandOffTest {

    @ClassRule
    public static final StandIns hosts = new StandIns("splash/superdomain");

    @Test
    public void theInstallersReferrerGoesWithTheUrlRequests() throws Exception {
        Intent start = new Intent().setClassName("com.bralevo.unified", SplashScreenActivity.class.getName())
                .putExtra("configJson", "{\"configVersion\":\"1\",\"data\":{\"crefferer\":\"aff-7\",\"lobbyBGColor\":\"#123456\"}}");

        Intent next = HostTestRunner.nextStartedActivity(LobbyScreens.launchSplash(start), System.currentTimeMillis() + 60_000);
        assertNotNull("the splash screen routed nowhere", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("no URL request carried the installer's referrer: " + hosts.gateway.received(),
                hosts.gateway.received().stream().anyMatch(m -> m.contains("\"urlTypeList\"") && m.contains("\"creferer\":\"aff-7\"")));
    }

    @Test
    public void theFirstReachableInstallerDomainIsTheGatewaysAndTheLoginGoesThroughIt() throws Exception {
        Intent start = new Intent().setClassName("com.bralevo.unified", SplashScreenActivity.class.getName())
                .putExtra("configJson", "{\"configVersion\":\"1\",\"data\":{\"domainsList\":\"127.0.0.9;localhost\"}}");

        Intent next = HostTestRunner.nextStartedActivity(LobbyScreens.launchSplash(start), System.currentTimeMillis() + 60_000);
        assertNotNull("the splash screen routed nowhere", next);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        LobbyScreens.settle();
        assertEquals("localhost", ((LobbyApplication) main.getApplication()).getMiddleLayer().getMultiDomain().processUrl("[superdomain]"));
        LobbyScreens.logInAndWait(main, "penguin", "icefloe88");
        assertEquals("penguin", ((TextView) main.findViewById(R.id.header_username)).getText().toString());
    }
}
