package com.bralevo.unified.gamedetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.startMainScreen;
import static com.bralevo.unified.host.LobbyScreens.tap;
import static com.bralevo.unified.host.LobbyScreens.tile;

import android.view.View;
import android.widget.TextView;

import com.bralevo.game.GameLayer;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.StandIns;
import com.bralevo.unified.view.GameItemView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * A tap on a game tile of the main screen opens that game's details (title, type, the
 * play buttons of an HTML5 game and the favourite star, styled from the game info
 * config), and the star adds the game to the favourites.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GameDetailsTest {

    @ClassRule
    public static final StandIns hosts = new StandIns();

    @Test
    public void tileOpensDetailsAndStarAddsFavourite() throws Exception {
        MainActivity main = startMainScreen();
        GameItemView tile = tile(main.findViewById(R.id.games_list), "Penguin Gold");
        assertNotNull("no Penguin Gold tile on the main screen", tile);
        tap(tile.findViewById(R.id.ripple_effect_button));

        GameDetailsFragment details = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof GameDetailsFragment) {
                details = (GameDetailsFragment) f;
            }
        }
        assertNotNull("the game details did not open", details);
        View view = details.getView();
        assertEquals("Penguin Gold", ((TextView) view.findViewById(R.id.game_title)).getText().toString());
        // an HTML5 game needs no download: play for real and for fun (demo mode on), logged out
        TextView play = (TextView) view.findViewById(R.id.play_real_btn);
        TextView demo = (TextView) view.findViewById(R.id.play_demo_btn);
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals("Play now", play.getText().toString());
        assertEquals(View.VISIBLE, demo.getVisibility());
        assertEquals("Play for fun", demo.getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.download_btn).getVisibility());
        // its lines and bets per line from the shared game info params
        assertEquals("20", ((TextView) view.findViewById(R.id.lines_value)).getText().toString());
        assertEquals("0.01 - 0.20", ((TextView) view.findViewById(R.id.bet_per_line_value)).getText().toString());
        View star = view.findViewById(R.id.icon_favourite);
        assertEquals(View.VISIBLE, star.getVisibility());
        assertFalse(star.isSelected());

        MiddleLayer middleLayer = ((LobbyApplication) main.getApplication()).getMiddleLayer();
        LobbyGameInfo game = middleLayer.getLobbyRepository().getLobbyGame("penguin_gold");
        GameLayer gameLayer = middleLayer.getGameLayer();
        assertFalse(gameLayer.isFavorite(game));
        assertTrue(star.performClick());
        assertTrue(star.isSelected());
        // stored on the database's thread, seen through its change notices on the main looper
        runUntil("the star did not add the game to the favourites", () -> gameLayer.isFavorite(game));
    }
}
