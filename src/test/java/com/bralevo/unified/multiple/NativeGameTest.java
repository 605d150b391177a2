package com.bralevo.unified.multiple;

import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.bralevo.unified.MainActivity;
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
 * gateway, and the balance the gateway answers shows in the game's bar, after a winning round
 * too (its win counted once). A game that the CDN has updated since its install (version 2 in the
 * "gameupdate" overlay) is updated by Play after a new start of the app, and then plays.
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
        assertEquals("€" + hosts.gateway.balances.get("penguin"), balance.getText().toString());

        // a tap on the game's spin button plays a round at the gateway, whose balance then shows
        String left = spinAtTheGateway(running);
        runUntil("the game shows " + balance.getText() + ", the gateway " + left,
                () -> balance.getText().toString().equals("€" + left));

        // a winning round (sevens on every reel) shows the gateway's balance too, and keeps it: its win counted once
        hosts.gateway.reels.replaceAll(strip -> new int[]{2});
        String won = spinAtTheGateway(running);
        runUntil("the game shows " + balance.getText() + ", the gateway " + won,
                () -> balance.getText().toString().equals("€" + won));
        HostTestRunner.runUntil(System.currentTimeMillis() + 1_000, () -> false);
        assertEquals("€" + won, balance.getText().toString());
        // the games activity goes, and with its game view the game's GL thread
        running.controller.pause().stop().destroy();
    }

    @Test
    public void aGameTheCdnUpdatedIsUpdatedByPlayAfterANewStartAndPlays() throws Exception {
        RunningGame first = RunningGame.start(hosts.gateway);
        spinAtTheGateway(first);
        first.controller.pause().stop().destroy();
        // the app's Exit: back on the main screen, back asks to close the app
        MainActivity main = first.main;
        for (int i = 0; i < 5 && main.getSupportFragmentManager().findFragmentByTag("CloseDialog") == null; i++) {
            main.onBackPressed();
            settle();
        }
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("CloseDialog"))
                .getView().findViewById(R.id.positive_button).performClick();
        long exit = System.currentTimeMillis();
        settle();
        assertTrue("the app did not close", main.isFinishing());

        // the CDN publishes version 2 of the game: after a new start Play updates it, and the game
        // plays, also once the app's wait for an answer to the Exit's logout (10 s) would have run out
        hosts.cdn.overlay("gameupdate");
        RunningGame updated = RunningGame.start(hosts.gateway);
        assertTrue(hosts.cdn.requested().toString(),
                hosts.cdn.requested().contains("GET /games/2/lucky_sevens/lucky_sevens_general.zip 200"));
        HostTestRunner.runUntil(exit + 11_000, () -> false);
        spinAtTheGateway(updated);
        updated.controller.pause().stop().destroy();
    }

    /** Taps the game's spin button and waits until the round has changed the player's balance at the gateway, which it returns. */
    private static String spinAtTheGateway(RunningGame running) throws InterruptedException {
        String before = hosts.gateway.balances.get("penguin");
        running.spin();
        runUntil("no spin reached the gateway", () -> !before.equals(hosts.gateway.balances.get("penguin")));
        return hosts.gateway.balances.get("penguin");
    }
}
