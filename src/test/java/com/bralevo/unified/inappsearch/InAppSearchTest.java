package com.bralevo.unified.inappsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.bralevo.unified.host.LobbyScreens.settle;
import static com.bralevo.unified.host.LobbyScreens.startMainScreen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.gamedetails.GameDetailsFragment;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.StandIns;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The header's search button (navigation_search of the navigation config) opens the
 * search screen; typed text lists the lobby games whose names contain it, whatever the case, a
 * text no game name contains lists none, the clear button empties the query, and a game chosen
 * from the results opens its details and is kept in the search history.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class InAppSearchTest {

    @ClassRule
    public static final StandIns hosts = new StandIns();

    @Test
    public void headerSearchFiltersLobbyGames() throws Exception {
        MainActivity main = startMainScreen();

        View searchButton = main.findViewById(R.id.header_search_button);
        assertNotNull("no search button in the main screen header", searchButton);
        assertEquals(View.VISIBLE, searchButton.getVisibility());
        searchButton.performClick();
        settle();

        SearchFragment search = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchFragment) {
                search = (SearchFragment) f;
            }
        }
        assertNotNull("the search screen did not open", search);
        EditText field = search.getView().findViewById(R.id.searchView);
        RecyclerView list = search.getView().findViewById(R.id.recyclerView);
        View clear = search.getView().findViewById(R.id.searchClearButton);
        assertEquals(View.GONE, clear.getVisibility());

        field.setText("dRaGoN");
        settle();
        assertEquals("[Dragon Reels]", rows(list).toString());
        assertEquals(View.VISIBLE, clear.getVisibility());

        field.setText("e");
        settle();
        List<String> rows = rows(list);
        assertTrue(rows.toString(), rows.contains("Penguin Gold") && rows.contains("Dragon Reels")
                && rows.contains("Roulette") && !rows.contains("Blackjack"));

        field.setText("no such game");
        settle();
        assertEquals("[]", rows(list).toString());

        search.getView().findViewById(R.id.searchClearButtonContainer).performClick();
        settle();
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());

        // a game chosen from the results opens its details and goes to the search history
        field.setText("roulette");
        settle();
        list.getChildAt(0).performClick();
        settle();
        boolean details = false;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            details |= f instanceof GameDetailsFragment;
        }
        assertTrue("the chosen game's details did not open", details);
        List<String> history = new ArrayList<>();
        ((LobbyApplication) main.getApplication()).getMiddleLayer().getGameLayer().getSearch().getSearchHistory()
                .subscribe(games -> {
                    for (LobbyGameInfo game : games) {
                        history.add(game.getName());
                    }
                });
        settle();
        assertEquals("[Roulette]", history.toString());
    }

    /** The game names of the search rows the list shows. */
    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof SearchGameView) {
                out.add(((TextView) row.findViewById(R.id.gameTitle)).getText().toString());
            }
        }
        return out;
    }
}
