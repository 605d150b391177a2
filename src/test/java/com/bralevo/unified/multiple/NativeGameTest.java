package com.bralevo.unified.multiple;

import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.bralevo.unified.R;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.RunningGame;
import com.bralevo.unified.host.StandIns;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Job 17: "Play" on a downloaded native game (the example module lucky_sevens, engine 2) starts it
 * in the games activity: the app loads the module's class, the game's core is created and its
 * main scene loads (the loading screen goes); a tap on its spin button plays a round at the
 * gateway, and the balance the gateway answers shows in the game's bar.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NativeGameTest {

    @ClassRule
    public static final StandIns hosts = new StandIns();

    @Test
    public void playStartsTheDownloadedGameAndASpinShowsTheGatewaysBalance() throws Exception {
        RunningGame running = RunningGame.start(hosts.gateway);
        TextView balance = (TextView) running.ui.getView().findViewById(R.id.balance);
        assertEquals("€250.00", balance.getText().toString());

        // a tap on the game's spin button plays a round at the gateway, whose balance then shows
        running.spin();
        runUntil("no spin reached the gateway", () -> !"250.00".equals(hosts.gateway.balances.get("penguin")));
        String left = hosts.gateway.balances.get("penguin");
        runUntil("the game shows " + balance.getText() + ", the gateway " + left,
                () -> balance.getText().toString().equals("€" + left));
        // the games activity goes, and with its game view the game's GL thread
        running.controller.pause().stop().destroy();
    }
}
