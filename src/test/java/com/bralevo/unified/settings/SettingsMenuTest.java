package com.bralevo.unified.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevo.unified.BuildConfig;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.about.AboutFragment;
import com.bralevo.unified.host.ConfigServer;
import com.bralevo.unified.host.GatewayServer;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.splashscreen.SplashScreenActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 6 and 16: the side menu's Settings item (action OpenSettings) opens the settings screen
 * with its rows (a tap on Game sounds flips the stored setting), its About row and the menu's
 * About item (OpenAbout) open the about screen with the app's version.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsMenuTest {

    private static ConfigServer cdn;
    private static GatewayServer gateway;

    @BeforeClass
    public static void startServers() throws Exception {
        cdn = new ConfigServer().start();
        gateway = new GatewayServer().start();
    }

    @AfterClass
    public static void stopServers() {
        gateway.stop();
        cdn.stop();
    }

    @Test
    public void menuOpensSettingsAndAbout() throws Exception {
        MainActivity main = startMainScreen();

        main.findViewById(R.id.menu_button).performClick();
        clickMenuItem(main, "Settings");
        SettingsFragment settings = shown(main, SettingsFragment.class);
        assertNotNull("the settings screen did not open", settings);
        List<String> rows = texts(settings.getView().findViewById(R.id.settings_list), new ArrayList<>());
        assertTrue(rows.toString(), rows.contains("Game sounds") && rows.contains("Game management")
                && rows.contains("About"));

        // a tap on the Game sounds row flips the stored sound setting
        com.bralevo.middle.settings.Settings stored =
                ((LobbyApplication) main.getApplication()).getMiddleLayer().getSettings();
        boolean sound = stored.isSoundEnabled();
        ((View) find(settings.getView().findViewById(R.id.settings_list), "Game sounds").getParent()).performClick();
        settle();
        assertEquals(!sound, stored.isSoundEnabled());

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
    }

    private static void assertVersionShown(MainActivity main) {
        AboutFragment about = shown(main, AboutFragment.class);
        assertNotNull("the about screen did not open", about);
        List<String> texts = texts(about.getView(), new ArrayList<>());
        assertTrue(texts.toString(), texts.contains("Version: " + BuildConfig.VERSION_NAME));
    }

    private static void clickMenuItem(MainActivity main, String text) {
        settle();
        ViewGroup items = main.findViewById(R.id.menuItemsContainer);
        View label = find(items, text);
        assertNotNull(text + " not in the menu: " + texts(items, new ArrayList<>()), label);
        while (label.getParent() != items) {
            label = (View) label.getParent();
        }
        label.performClick();
        settle();
    }

    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        T found = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isResumed()) {
                found = type.cast(f);
            }
        }
        return found;
    }

    private static MainActivity startMainScreen() throws Exception {
        HostTestRunner.bindServicesAsTheSystemDoes();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = HostTestRunner.nextStartedActivity(splash, System.currentTimeMillis() + 60_000);
        assertNotNull("the splash screen routed nowhere", next);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        return main;
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static List<String> texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
