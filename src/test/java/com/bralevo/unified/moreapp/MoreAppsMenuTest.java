package com.bralevo.unified.moreapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.bralevo.unified.host.LobbyScreens.find;
import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.settle;
import static com.bralevo.unified.host.LobbyScreens.shown;
import static com.bralevo.unified.host.LobbyScreens.startMainScreen;
import static com.bralevo.unified.host.LobbyScreens.texts;

import android.view.View;
import android.view.ViewGroup;

import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.StandIns;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * The side menu's More apps item (action OpenMoreApps, not a Google Play build) opens
 * the more apps screen listing the apps of the CDN's More_From_Config.json, each with its
 * description and a download button (none of them is installed).
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MoreAppsMenuTest {

    @ClassRule
    public static final StandIns hosts = new StandIns();

    @Test
    public void menuOpensMoreAppsList() throws Exception {
        MainActivity main = startMainScreen();
        main.findViewById(R.id.menu_button).performClick();
        settle();
        ViewGroup items = main.findViewById(R.id.menuItemsContainer);
        View label = find(items, "More apps");
        assertNotNull("no More apps in the menu: " + texts(items), label);
        while (label.getParent() != items) {
            label = (View) label.getParent();
        }
        label.performClick();
        settle();

        MoreAppsFragment moreApps = shown(main, MoreAppsFragment.class);
        assertNotNull("the more apps screen did not open", moreApps);
        View list = moreApps.getView().findViewById(R.id.settings_list);
        runUntil("no apps listed: " + texts(list), () -> texts(list).contains("Penguin Bingo"));
        List<String> texts = texts(list);
        assertTrue(texts.toString(), texts.indexOf("Penguin Poker") >= 0
                && texts.indexOf("Penguin Poker") < texts.indexOf("Penguin Bingo"));
        assertTrue(texts.toString(), texts.contains("Texas Hold'em tables around the clock")
                && texts.contains("Bingo rooms with daily jackpots") && texts.contains("Download"));
    }
}
