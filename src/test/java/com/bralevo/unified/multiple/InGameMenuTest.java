package com.bralevo.unified.multiple;

import static com.bralevo.unified.host.LobbyScreens.find;
import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.settle;
import static com.bralevo.unified.host.LobbyScreens.tap;
import static com.bralevo.unified.host.LobbyScreens.texts;
import static com.bralevo.unified.host.LobbyScreens.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bralevo.unified.R;
import com.bralevo.unified.dialogs.alert.AlertDialogFragmentNative;
import com.bralevo.unified.gameadvisor.GameAdvisorActivity;
import com.bralevo.unified.gamedetails.GameDetailsActivity;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.RunningGame;
import com.bralevo.unified.host.StandIns;
import com.bralevo.unified.ingamelobby.InGameLobbyActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The in-game menu of the running example game, opened with its menu button (its items from the
 * stand-in Game_UI_Config.json): the game advisor (the gateway's games of the same category), the
 * in-game lobby (the in-game lobby config's games without the running one) and Home.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class InGameMenuTest {

    @ClassRule
    public static final StandIns hosts = new StandIns();

    private RunningGame running;

    /** The games activity goes, and with it the game (its statics reset for the next test's game). */
    @After
    public void closeTheGame() {
        // Null when the start threw; then there is nothing to close.
        if (running != null) {
            running.controller.pause().stop().destroy();
        }
    }

    @Test
    public void advisorOffersTheGatewaysGamesOfTheSameCategory() throws Exception {
        running = RunningGame.start(hosts.gateway);
        running.menuItem("game_menu_advisor");

        Intent next = HostTestRunner.nextStartedActivity(running.games, System.currentTimeMillis() + 10_000);
        assertNotNull("the advisor did not open", next);
        assertEquals(GameAdvisorActivity.class.getName(), next.getComponent().getClassName());
        // The advisor learns the running game's id through EXTRA_SUBJECT.
        assertEquals("lucky_sevens", next.getStringExtra(Intent.EXTRA_SUBJECT));
        ActivityController<GameAdvisorActivity> advisor = Robolectric.buildActivity(GameAdvisorActivity.class, next).setup();
        settle();
        View screen = advisor.get().getWindow().getDecorView();
        // The advisor's games arrive asynchronously, so the test waits for them rather than
        // checking right after settle.
        runUntil("the advisor shows " + texts(screen), () -> texts(screen).contains("Golden Sevens"));
        // This is checked only once Golden Sevens shows, so an empty list cannot pass it.
        assertFalse("the advisor offers the running game", texts(screen).contains("Lucky Sevens"));

        // closed without a choice, the advisor leaves the game running
        advisor.get().findViewById(R.id.close_button).performClick();
        settle();
        assertTrue("the advisor stayed", advisor.get().isFinishing());
        // Robolectric does not hand a finished activity's result back. Passing the advisor's code
        // and intent to the games activity does what Android would.
        shadowOf(running.games).receiveResult(next, shadowOf(advisor.get()).getResultCode(), shadowOf(advisor.get()).getResultIntent());
        settle();
        assertFalse("the game closed with the advisor", running.games.isFinishing());
        advisor.pause().stop().destroy();
    }

    @Test
    public void inGameLobbyListsTheOtherGamesAndOpensTheChosenOne() throws Exception {
        running = RunningGame.start(hosts.gateway);
        running.menuItem("game_menu_in_game_lobby");

        Intent next = HostTestRunner.nextStartedActivity(running.games, System.currentTimeMillis() + 10_000);
        assertNotNull("the in-game lobby did not open", next);
        assertEquals(InGameLobbyActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<InGameLobbyActivity> lobby = Robolectric.buildActivity(InGameLobbyActivity.class, next).setup();
        settle();
        View screen = lobby.get().getWindow().getDecorView();
        // Unlike the advisor, the lobby's list is expected to show right after settle, with no
        // wait.
        assertTrue("the in-game lobby shows " + texts(screen), texts(screen).contains("Golden Sevens"));
        assertFalse("the in-game lobby offers the running game", texts(screen).contains("Lucky Sevens"));

        // a tap on a listed game opens that game (its details, from which it is played)
        tap(tile(screen, "Golden Sevens").findViewById(R.id.ripple_effect_button));
        // The lobby starts the game's details screen, not the game itself.
        Intent chosen = HostTestRunner.nextStartedActivity(lobby.get(), System.currentTimeMillis() + 10_000);
        assertNotNull("the chosen game did not open", chosen);
        assertEquals(GameDetailsActivity.class.getName(), chosen.getComponent().getClassName());
        lobby.pause().stop().destroy();
    }

    @Test
    public void homeLeavesTheGameThroughTheExitConfirmationAndTheAdvisor() throws Exception {
        running = RunningGame.start(hosts.gateway);
        running.menuItem("game_menu_lobby");

        // the game enabled its menu once its scene loaded, so Home (the back button) asks first
        AlertDialogFragmentNative exit = null;
        // If several alerts show, the last one found is taken.
        for (android.app.Fragment f : running.games.getFragmentManager().getFragments()) {
            if (f instanceof AlertDialogFragmentNative) {
                exit = (AlertDialogFragmentNative) f;
            }
        }
        assertNotNull("Home asked nothing before leaving", exit);
        // Text starting with LOBBY_GAME_ would mean the dialog shows keys that were never resolved
        // to words.
        assertFalse("the exit confirmation shows its keys: " + texts(exit.getView()), texts(exit.getView()).toString().contains("LOBBY_GAME_"));
        find(exit.getView(), "Yes").performClick();
        settle();

        // on leaving, the advisor offers other games; closed without a choice, the game goes
        Intent next = HostTestRunner.nextStartedActivity(running.games, System.currentTimeMillis() + 10_000);
        assertNotNull("the advisor did not open on leaving", next);
        assertEquals(GameAdvisorActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<GameAdvisorActivity> advisor = Robolectric.buildActivity(GameAdvisorActivity.class, next).setup();
        settle();
        advisor.get().findViewById(R.id.close_button).performClick();
        settle();
        shadowOf(running.games).receiveResult(next, shadowOf(advisor.get()).getResultCode(), shadowOf(advisor.get()).getResultIntent());
        settle();
        // The advisor closes the same way as in the advisor test. Here the game finishes because
        // it was left through Home.
        assertTrue("the game stayed after leaving", running.games.isFinishing());
        advisor.pause().stop().destroy();
    }
}
