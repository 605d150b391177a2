package com.bralevo.unified.multiple;

import static com.bralevo.unified.host.LobbyScreens.first;
import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bralevo.unified.R;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.RunningGame;
import com.bralevo.unified.host.StandIns;
import com.bralevo.unified.html.game.HtmlGameFragment;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Multiple games: while the running example game plays on autoplay, the games wheel offers the
 * other engine-2 game (golden_sevens, the licensee regulation enabling multiple games); a tap on
 * it opens that game beside the running one, which goes small.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GamesWheelTest {

    @ClassRule
    public static final StandIns hosts = new StandIns();

    private RunningGame running;

    /** The games activity goes, and with it both games. */
    @After
    public void closeTheGames() {
        // Null when the start threw before it was assigned; then there is nothing to close.
        if (running != null) {
            running.controller.pause().stop().destroy();
        }
    }

    @Test
    public void autoplayOpensTheWheelWhoseGameOpensBesideTheRunningOne() throws Exception {
        running = RunningGame.start(hosts.gateway);
        // The wheel is the container's first child. It is hidden before autoplay, so the later
        // isShown proves autoplay opened it.
        View wheel = ((ViewGroup) running.games.findViewById(R.id.games_wheel_container)).getChildAt(0);
        assertFalse("the games wheel shows before autoplay", wheel.isShown());

        // the game's auto button starts its autoplay
        running.auto();
        runUntil("autoplay opened no games wheel", wheel::isShown);
        assertEquals("Golden Sevens", ((TextView) wheel.findViewById(R.id.game_name)).getText().toString());

        // a tap on the selected game: on the wheel's ring (its centre on the left edge, half-way
        // down), at the selection angle
        View ring = wheel.findViewById(R.id.wheelViewInner);
        // Distance from the ring's centre to the middle of its band. For example, a height of 400
        // and a wheel_width of 60 give 200 - 30 = 170 pixels.
        float radius = ring.getHeight() / 2f - ring.getResources().getDimension(R.dimen.wheel_width) / 2;
        // At x = radius and half the height, the point sits on the band straight right of the
        // centre on the left edge.
        RunningGame.touch(ring, radius, ring.getHeight() / 2f);

        // Golden Sevens opens big in the second slot, in its HTML version (two native games never
        // run at once), and the running game goes small
        Fragment second = running.games.getFragmentManager().findFragmentById(R.id.second_game_container);
        assertTrue("the wheel opened no second game: " + second, second instanceof HtmlGameFragment);
        WebView webView = first(second.getView(), WebView.class, w -> true);
        // The page loads asynchronously, so the test waits for a loaded URL before reading its
        // query.
        runUntil("the second game's page was not loaded", () -> shadowOf(webView).getLastLoadedUrl() != null);
        assertEquals("golden_sevens", Uri.parse(shadowOf(webView).getLastLoadedUrl()).getQueryParameter("game"));
        assertTrue("the running game closed", running.game.isAdded());
        // The first slot's width equal to the small width is what shows the running game went
        // small.
        assertEquals(running.games.getResources().getDimensionPixelSize(R.dimen.multiple_games_small_fragment_width),
                running.games.findViewById(R.id.first_layout).getWidth());
    }
}
