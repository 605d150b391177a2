package com.bralevo.unified.main;

import static org.junit.Assert.assertTrue;
import static com.bralevo.unified.host.LobbyScreens.logInAndWait;
import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.startMainScreen;

import android.widget.TextView;

import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.StandIns;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The time bar with server time on (the regulation config's server_time_enabled): after a login
 * the app asks the gateway for its time and the bar shows the gateway's clock, here three hours
 * behind the device's.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ServerTimeTest {

    /**
     * The gateway's clock runs this far behind the device's: 3 h = 10,800,000 ms.
     */
    private static final long BEHIND = TimeUnit.HOURS.toMillis(3);

    @ClassRule
    public static final StandIns hosts = new StandIns("servertime");

    @BeforeClass
    public static void setGatewayClock() {
        // Set once before any test, and negative, so the gateway's time is the device's minus
        // three hours.
        hosts.gateway.clockOffset = -BEHIND;
    }

    @Test
    public void afterLoginTheBarShowsTheGatewaysTime() throws Exception {
        MainActivity main = startMainScreen();
        TextView time = (TextView) main.findViewById(R.id.time_textview);
        // The bar is visible before any login.
        assertTrue("the time bar shows no time", time.isShown());

        logInAndWait(main, "penguin", "icefloe88");
        // The expected text is worked out again on each poll, so a minute turning over while
        // waiting does not fail the test. For example, a device time of 14:05 expects "11:05".
        runUntil("the bar does not show the gateway's time",
                () -> new SimpleDateFormat("HH:mm", Locale.UK).format(new Date(System.currentTimeMillis() - BEHIND))
                        .contentEquals(time.getText()));
    }
}
