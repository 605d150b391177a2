package com.bralevo.unified.multiple;

import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.dialogs.alert.AlertDialogFragmentNative;
import com.bralevo.unified.gameadvisor.GameAdvisorActivity;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.LobbyScreens;
import com.bralevo.unified.host.RunningGame;
import com.bralevo.unified.host.StandIns;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * "Play" on a downloaded native game (the example module lucky_sevens, engine 2) starts it
 * in the games activity: the app loads the module's class, the game's core is created and its
 * main scene loads (the loading screen goes); a tap on its spin button plays a round at the
 * gateway, and the balance the gateway answers shows in the game's bar, after a winning round
 * too (its win counted once). A game that the CDN has updated since its install (version 2 in the
 * "gameupdate" overlay) is updated by Play after a new start of the app, and then plays.
 * Once the game is left (back, the exit confirmation's Yes, the advisor closed) the lobby's
 * header shows the balance the gateway then holds; a spin whose bet is above the balance plays no round.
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

    @Test
    public void afterTheGameIsLeftTheLobbyShowsTheGatewaysBalance() throws Exception {
        // a round without a win takes its bet (0.10) from 20.50: the gateway holds 20.40
        hosts.gateway.balances.put("penguin", "20.50");
        for (int reel = 0; reel < hosts.gateway.reels.size(); reel++) {
            hosts.gateway.reels.set(reel, new int[]{reel});
        }
        RunningGame running = RunningGame.start(hosts.gateway);
        assertEquals("20.40", spinAtTheGateway(running));

        // back, the exit confirmation's Yes, the advisor closed: the games activity ends and goes at once
        running.games.onBackPressed();
        settle();
        android.app.Fragment exit = running.games.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AlertDialogFragmentNative).findFirst().orElse(null);
        assertNotNull("back asked nothing before leaving", exit);
        LobbyScreens.find(exit.getView(), "Yes").performClick();
        settle();
        Intent next = HostTestRunner.nextStartedActivity(running.games, System.currentTimeMillis() + 10_000);
        assertNotNull("the advisor did not open on leaving", next);
        ActivityController<GameAdvisorActivity> advisor = Robolectric.buildActivity(GameAdvisorActivity.class, next).setup();
        advisor.get().findViewById(R.id.close_button).performClick();
        int asked = balanceRequests();
        shadowOf(running.games).receiveResult(next, shadowOf(advisor.get()).getResultCode(), shadowOf(advisor.get()).getResultIntent());
        assertTrue("the game stayed after leaving", running.games.isFinishing());
        // the game's teardown (on its GL thread) asks the gateway for the balance before it shuts the game down
        runUntil("the lobby asked no balance", () -> balanceRequests() > asked);
        running.controller.pause().stop().destroy();
        advisor.pause().stop().destroy();

        HostTestRunner.runUntil(System.currentTimeMillis() + 20_000, () -> "€20.40".equals(headerBalance(running.main)));
        assertEquals("the lobby's balance", "€20.40", headerBalance(running.main));
    }

    @Test
    public void aSpinWithABetAboveTheBalanceSendsNoRound() throws Exception {
        // the bet (the first coin, 0.10) is more than the 0.05 held
        hosts.gateway.balances.put("penguin", "0.05");
        RunningGame running = RunningGame.start(hosts.gateway);
        running.spin();
        assertFalse("a spin without funds played a round at the gateway",
                HostTestRunner.runUntil(System.currentTimeMillis() + 3_000, () -> !"0.05".equals(hosts.gateway.balances.get("penguin"))));
        running.controller.pause().stop().destroy();
    }

    /** The next test's player starts with the balance the gateway held at first. */
    @After
    public void restoreTheBalance() {
        hosts.gateway.balances.put("penguin", "250.00");
    }

    /** The balance that the lobby's shown header shows, or null. */
    private static String headerBalance(MainActivity main) {
        TextView shown = LobbyScreens.first(main.getWindow().getDecorView(), TextView.class,
                v -> v.getId() == R.id.header_balance && v.isShown());
        return shown == null ? null : shown.getText().toString();
    }

    /** How many dynamic balances requests the gateway got. */
    private static int balanceRequests() {
        return (int) hosts.gateway.received().stream().filter(m -> m.contains("\"ID\":31020")).count();
    }

    /** Taps the game's spin button and waits until the round has changed the player's balance at the gateway, which it returns. */
    private static String spinAtTheGateway(RunningGame running) throws InterruptedException {
        String before = hosts.gateway.balances.get("penguin");
        running.spin();
        runUntil("no spin reached the gateway", () -> !before.equals(hosts.gateway.balances.get("penguin")));
        return hosts.gateway.balances.get("penguin");
    }
}
