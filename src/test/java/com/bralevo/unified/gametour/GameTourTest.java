package com.bralevo.unified.gametour;

import static com.bralevo.unified.host.LobbyScreens.find;
import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.shown;
import static com.bralevo.unified.host.LobbyScreens.startMainScreen;
import static com.bralevo.unified.host.LobbyScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bralevo.game.GameLayer;
import com.bralevo.game.download.GameState;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.RunningGame;
import com.bralevo.unified.host.StandIns;
import com.bralevo.unified.multiple.MultipleGamesActivity;
import com.bralevo.middle.MiddleLayer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The game tour of the main screen (its section from the overlay's lobby layout, the tour from the
 * stand-in Game_Tour_Config.json): with none of its games installed, "Play now" fetches the first
 * and starts nothing; once that one is installed, "Play now" starts it in the games activity, which
 * fetches the tour's next game, and the game menu's next-game item switches to that one.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GameTourTest {

    /**
     * The "gametour" overlay serves the tour config and the lobby layout that holds the tour
     * section.
     */
    @ClassRule
    public static final StandIns hosts = new StandIns("gametour");

    @Test
    public void playNowFetchesTheFirstGameStartsTheTourWithItAndTheMenuSwitchesToTheNext() throws Exception {
        MainActivity main = startMainScreen();
        MiddleLayer middle = ((LobbyApplication) main.getApplication()).getMiddleLayer();
        GameLayer gameLayer = middle.getGameLayer();
        LobbyGameInfo first = middle.getLobbyRepository().getLobbyGame("lucky_sevens");

        playNow(main);
        // The first Play now only fetches, because none of the tour's games was installed yet.
        runUntil("Play now did not fetch the tour's first game", () -> gameLayer.getGameState(first) == GameState.Installed);
        // getNextStartedActivity consumes what it returns, so null here means no activity was
        // started at all.
        assertNull("the tour started a game that was not installed", shadowOf(main).getNextStartedActivity());
        assertFalse("a tour runs without its game", middle.getGameTour().isInGameTour());

        playNow(main);
        // Waits up to ten seconds of real time, running the main looper meanwhile.
        Intent next = HostTestRunner.nextStartedActivity(main, System.currentTimeMillis() + 10_000);
        assertNotNull("Play now started nothing", next);
        RunningGame running = RunningGame.open(main, next, hosts.gateway);
        assertTrue("no tour runs with its first game", middle.getGameTour().isInGameTour());

        // the running tour game fetches the next one, then the game menu's next-game item switches to it
        LobbyGameInfo second = middle.getLobbyRepository().getLobbyGame("golden_sevens");
        // The second game is fetched by the running tour game, not by the main screen.
        runUntil("the tour did not fetch its next game", () -> gameLayer.getGameState(second) == GameState.Installed);
        RunningGame.afterTheLaunchDebounce();
        running.menuItem("game_menu_tour_next");
        // The switch is started from the games activity, so its started intents are read there,
        // not from main.
        Intent switched = HostTestRunner.nextStartedActivity(running.games, System.currentTimeMillis() + 10_000);
        assertNotNull("the tour's next game did not start", switched);
        assertEquals("golden_sevens", switched.getStringExtra("GAME_ID"));
        // The games activity finishes itself when it switches, rather than staying under the next
        // game.
        assertTrue("the first game stayed open", running.games.isFinishing());
        running.switchTo(switched, hosts.gateway);
    }

    /** Opens the main screen's tour and taps its "Play now". */
    private static void playNow(MainActivity main) throws InterruptedException {
        // The tour section may show after the main screen has settled, so the wait precedes the
        // search.
        runUntil("the main screen shows no tour", () -> find(main.getWindow().getDecorView(), "Sevens Tour") != null);
        RunningGame.click(find(main.getWindow().getDecorView(), "Sevens Tour"));
        GameTourFragment tour = shown(main, GameTourFragment.class);
        assertNotNull("the tour did not open", tour);
        // Both games must be listed before Play now is tapped.
        assertTrue("the tour lists " + texts(tour.getView()), texts(tour.getView()).containsAll(java.util.Arrays.asList("Lucky Sevens", "Golden Sevens")));
        RunningGame.click(find(tour.getView(), "Play now"));
    }
}
