package com.bralevo.unified.settings;

import static org.junit.Assert.assertEquals;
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

import com.bralevo.unified.BuildConfig;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.about.AboutFragment;
import com.bralevo.unified.gamemanagement.auto.GameManagementAutoFragment;
import com.bralevo.unified.gamemanagement.manual.GameManagementManualFragment;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.StandIns;
import com.bralevo.unified.submenu.SubmenuFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * The side menu's Settings item (action OpenSettings) opens the settings screen
 * with its rows (a tap on Game sounds flips the stored setting), its About row and the menu's
 * About item (OpenAbout) open the about screen with the app's version; its Help item (OpenMenu)
 * opens its sub-menu, whose Game management item opens that screen, and with
 * automatic_game_management_enabled (overlay features/on) its Automatic game removal item the
 * automatic one; the header's back button returns from each.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsMenuTest {

    @ClassRule
    public static final StandIns hosts = new StandIns("features/on");

    @Test
    public void menuOpensSettingsAndAbout() throws Exception {
        MainActivity main = startMainScreen();

        main.findViewById(R.id.menu_button).performClick();
        clickMenuItem(main, "Settings");
        SettingsFragment settings = shown(main, SettingsFragment.class);
        assertNotNull("the settings screen did not open", settings);
        List<String> rows = texts(settings.getView().findViewById(R.id.settings_list));
        assertTrue(rows.toString(), rows.contains("Game sounds") && rows.contains("Game management")
                && rows.contains("About"));

        // a tap on the Game sounds row flips the stored sound setting (Settings commits it on the io scheduler)
        com.bralevo.middle.settings.Settings stored =
                ((LobbyApplication) main.getApplication()).getMiddleLayer().getSettings();
        boolean sound = stored.isSoundEnabled();
        ((View) find(settings.getView().findViewById(R.id.settings_list), "Game sounds").getParent()).performClick();
        runUntil("the sound setting stayed " + sound, () -> stored.isSoundEnabled() != sound);

        // the settings screen's About row opens the about screen with the app's version
        ((View) find(settings.getView().findViewById(R.id.settings_list), "About").getParent()).performClick();
        settle();
        assertVersionShown(main);

        // back on the settings screen (popped as the platform's onBackPressed does; Robolectric's
        // shadow of it finishes the activity), the drawer, which is the activity's and lies over
        // every screen, opened as the header's menu button opens it: its About item shows the
        // about screen too
        main.getSupportFragmentManager().popBackStackImmediate();
        settle();
        assertNotNull(shown(main, SettingsFragment.class));
        main.showMenu();
        clickMenuItem(main, "About");
        assertVersionShown(main);

        main.showMenu();
        clickMenuItem(main, "Help");
        SubmenuFragment help = shown(main, SubmenuFragment.class);
        assertNotNull("the Help sub-menu did not open", help);
        View list = help.getView().findViewById(R.id.recycler_view);
        assertEquals("[Download the app, Forgot password?, Game management, Automatic game removal]", texts(list).toString());
        ((View) find(list, "Game management").getParent()).performClick();
        settle();
        assertNotNull("Game management did not open", shown(main, GameManagementManualFragment.class));

        // the header's back button shows and returns: to the sub-menu, and from it to the about screen
        tapBack(shown(main, GameManagementManualFragment.class));
        ((View) find(shown(main, SubmenuFragment.class).getView(), "Automatic game removal").getParent()).performClick();
        settle();
        assertNotNull("Automatic game management did not open", shown(main, GameManagementAutoFragment.class));
        tapBack(shown(main, GameManagementAutoFragment.class));
        tapBack(shown(main, SubmenuFragment.class));
        assertVersionShown(main);
    }

    @Test
    public void gameManagementWithoutMemoryBarStyleSavesItsState() throws Exception {
        MainActivity main = startMainScreen();
        ((LobbyApplication) main.getApplication()).getMiddleLayer().getLobbyRepository().getCommonStyles()
                .getConfigStyle("screen_game_management_manual:game_management").getContent().remove("memory_bar:memorybar");
        main.showMenu();
        clickMenuItem(main, "Settings");
        ((View) find(shown(main, SettingsFragment.class).getView(), "Game management").getParent()).performClick();
        settle();
        android.os.Bundle state = new android.os.Bundle();
        shown(main, GameManagementManualFragment.class).onSaveInstanceState(state);
        assertTrue(state.containsKey("SELECT_ALL"));
    }

    private static void tapBack(android.support.v4.app.Fragment screen) throws InterruptedException {
        assertNotNull(screen);
        View back = screen.getView().findViewById(R.id.back_button_inner);
        runUntil("no back button on " + screen, () -> back.isShown() && back.getWidth() > 0);
        ((View) back.getParent()).performClick();
        settle();
    }

    private static void assertVersionShown(MainActivity main) {
        AboutFragment about = shown(main, AboutFragment.class);
        assertNotNull("the about screen did not open", about);
        List<String> texts = texts(about.getView());
        assertTrue(texts.toString(), texts.contains("Version: " + BuildConfig.VERSION_NAME));
    }

    private static void clickMenuItem(MainActivity main, String text) {
        settle();
        ViewGroup items = main.findViewById(R.id.menuItemsContainer);
        View label = find(items, text);
        assertNotNull(text + " not in the menu: " + texts(items), label);
        while (label.getParent() != items) {
            label = (View) label.getParent();
        }
        label.performClick();
        settle();
    }
}
