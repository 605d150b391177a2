package com.bralevo.unified.main;

import static com.bralevo.unified.host.LobbyScreens.find;
import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.shown;
import static com.bralevo.unified.host.LobbyScreens.startMainScreen;
import static com.bralevo.unified.host.ScreenWalk.touch;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.category.CategoryFragment;
import com.bralevo.unified.gamedetails.GameDetailsFragment;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.LobbyScreens;
import com.bralevo.unified.host.ScreenWalk;
import com.bralevo.unified.host.StandIns;
import com.bralevo.unified.login.nativelogin.LoginFragment;
import com.bralevo.unified.settings.SettingsFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * On a phone of 360 by 740 dp, the ways in from the main screen, each by touch: the side menu, its
 * share dialog and its Settings, the login screen and the main screen after the login, search, a
 * category and a game's details from its tile. On each screen every control and text is more than
 * 0 px and inside its window, and every tap reaches its control through the window (no other view
 * lies over it).
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class PhoneScreensTest {

    @ClassRule
    public static final StandIns hosts = new StandIns();

    @Test
    public void screensFitAPhoneAndTakeTouches() throws Exception {
        MainActivity main = startMainScreen();
        fits("the main screen");

        touch(main.findViewById(R.id.menu_button));
        fits("the side menu");
        touch(row(main.findViewById(R.id.menuItemsContainer), "Share app"));
        fits("the share dialog");
        touch(ScreenWalk.top().findViewById(R.id.negative_button));

        touch(main.findViewById(R.id.menu_button));
        touch(row(main.findViewById(R.id.menuItemsContainer), "Settings"));
        assertNotNull("Settings did not open", shown(main, SettingsFragment.class));
        fits("the settings screen");
        touch(ScreenWalk.top().findViewById(R.id.back_button_inner));

        touch(main.findViewById(R.id.header_login_textview));
        LoginFragment login = shown(main, LoginFragment.class);
        assertNotNull("Log in did not open the login screen", login);
        fits("the login screen");
        ((EditText) login.getView().findViewById(R.id.username_field)).setText("penguin");
        ((EditText) login.getView().findViewById(R.id.password_field)).setText("icefloe88");
        touch(login.getView().findViewById(R.id.login_btn));
        runUntil("the login screen stayed", () -> !login.isAdded());
        fits("the main screen after the login");

        touch(main.findViewById(R.id.header_search_button));
        fits("the search screen");
        touch(ScreenWalk.top().findViewById(R.id.back_button));

        touch(row(main.findViewById(R.id.games_list), "Table games"));
        assertNotNull("the category did not open", shown(main, CategoryFragment.class));
        fits("the category screen");
        touch(LobbyScreens.tile(ScreenWalk.top(), "Roulette").findViewById(R.id.ripple_effect_button));
        assertNotNull("Roulette's tile did not open its details", shown(main, GameDetailsFragment.class));
        fits("the game details");
    }

    /** The view that takes a tap on the text: the text view's nearest clickable ancestor or itself. */
    private static View row(View in, String text) {
        View v = find(in, text);
        assertNotNull(text + " is not shown", v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Fails when a control or text of the window on top is 0 px or lies off the window. */
    private static void fits(String screen) {
        List<String> faults = ScreenWalk.faults(ScreenWalk.top());
        assertTrue(screen + ": " + faults, faults.isEmpty());
    }
}
