package com.bralevo.unified.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.bralevo.unified.host.LobbyScreens.clickMenuItem;
import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.shown;
import static com.bralevo.unified.host.LobbyScreens.startMainScreen;
import static com.bralevo.unified.host.LobbyScreens.tap;
import static com.bralevo.unified.host.LobbyScreens.texts;
import static com.bralevo.unified.host.LobbyScreens.tile;

import android.view.View;

import com.bralevo.game.GameLayer;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.gamedetails.GameDetailsFragment;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.StandIns;
import com.bralevo.unified.view.GameItemView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * The side menu's Favourites (OpenFavorites) opens the favourites screen, which explains
 * itself while it is empty, lists the game starred on its details, and drops it when its tile's
 * star is tapped there.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FavoritesScreenTest {

    @ClassRule
    public static final StandIns hosts = new StandIns();

    @Test
    public void menuOpensFavouritesThatListAndDropTheStarredGame() throws Exception {
        MainActivity main = startMainScreen();
        GameLayer games = ((LobbyApplication) main.getApplication()).getMiddleLayer().getGameLayer();
        LobbyGameInfo penguinGold = ((LobbyApplication) main.getApplication()).getMiddleLayer()
                .getLobbyRepository().getLobbyGame("penguin_gold");

        clickMenuItem(main, "Favourites");
        assertNotNull("the favourites screen did not open", shown(main, FavoritesFragment.class));
        assertTrue(texts(main.findViewById(R.id.explanation_container)).contains("No favourites yet"));

        clickMenuItem(main, "Home");
        tap(tile(main.findViewById(R.id.games_list), "Penguin Gold").findViewById(R.id.ripple_effect_button));
        shown(main, GameDetailsFragment.class).getView().findViewById(R.id.icon_favourite).performClick();
        runUntil("the star did not add the game to the favourites", () -> games.isFavorite(penguinGold));

        clickMenuItem(main, "Favourites");
        FavoritesFragment favourites = shown(main, FavoritesFragment.class);
        GameItemView listed = tile(favourites.getView().findViewById(R.id.games_list), "Penguin Gold");
        assertNotNull("the starred game is not listed", listed);
        View star = listed.findViewById(R.id.view_game_icon_favourite);
        assertTrue(star.isShown() && star.isSelected());

        star.performClick();
        runUntil("the tile's star did not remove the game", () -> !games.isFavorite(penguinGold));
        runUntil("the screen still lists the game", () -> favourites.getView().findViewById(R.id.explanation_container).isShown());
        List<String> shownTexts = texts(favourites.getView());
        assertEquals(shownTexts.toString(), -1, shownTexts.indexOf("Penguin Gold"));
    }
}
