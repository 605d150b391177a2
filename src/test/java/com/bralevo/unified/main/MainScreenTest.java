package com.bralevo.unified.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.bralevo.unified.host.LobbyScreens.find;
import static com.bralevo.unified.host.LobbyScreens.settle;
import static com.bralevo.unified.host.LobbyScreens.shown;
import static com.bralevo.unified.host.LobbyScreens.startMainScreen;
import static com.bralevo.unified.host.LobbyScreens.texts;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.category.CategoryFragment;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.StandIns;
import com.bralevo.unified.recycler.SectionableRecyclerAdapter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.HashSet;
import java.util.List;

/**
 * The main screen that the splash opens builds its sections from the lobby
 * content config (categories menu, then one grid per category in the configured order), a
 * category badge opens that category's screen, and the header's menu button opens the side menu
 * with the items of the menu config.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainScreenTest {

    @ClassRule
    public static final StandIns hosts = new StandIns();

    @Test
    public void mainScreenSectionsCategoryAndMenu() throws Exception {
        MainActivity main = startMainScreen();
        View content = main.findViewById(R.id.games_list);
        assertNotNull("no section list on the main screen", content);

        // categories menu (Slots, Table games), then the slots grid, then the table games grid
        List<String> texts = texts(content);
        int slotsGrid = texts.indexOf("Penguin Gold");
        int tableGrid = texts.indexOf("Blackjack");
        assertTrue(texts.toString(), texts.indexOf("Table games") >= 0 && texts.indexOf("Table games") < slotsGrid);
        assertTrue(texts.toString(), slotsGrid >= 0 && texts.indexOf("Dragon Reels") > slotsGrid);
        assertTrue(texts.toString(), tableGrid > texts.indexOf("Dragon Reels") && texts.indexOf("Roulette") > tableGrid);

        // the header's menu button opens the side menu with the configured items
        main.findViewById(R.id.menu_button).performClick();
        settle();
        List<String> menu = texts(main.findViewById(R.id.menuItemsContainer));
        assertEquals("[Home, Settings, About, Chat, More apps, Favourites, Promotions, Deposit, My account, Virtual card, Share app, Help]",
                menu.toString());

        // a category badge opens that category's screen with its games only
        View tableBadge = find(content, "Table games");
        ((View) tableBadge.getParent()).performClick();
        settle();
        CategoryFragment category = shown(main, CategoryFragment.class);
        assertNotNull("the category screen did not open", category);
        List<String> categoryTexts = texts(category.getView());
        assertTrue(categoryTexts.toString(), categoryTexts.contains("Blackjack") && categoryTexts.contains("Roulette"));
        assertFalse(categoryTexts.toString(), categoryTexts.contains("Penguin Gold"));
    }

    @Test
    public void aFixedColumnsCategoryHasOneHeaderRow() throws Exception {
        View content = startMainScreen().findViewById(R.id.games_list);
        List<?> sections = ((SectionableRecyclerAdapter) ((RecyclerView) content).getAdapter()).getAdapterData();
        assertEquals(sections.toString(), sections.size(), new HashSet<>(sections).size());
    }
}
