package com.bralevo.unified.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.category.CategoryFragment;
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
 * Jobs 5 and 6: the main screen that the splash opens builds its sections from the lobby
 * content config (categories menu, then one grid per category in the configured order), a
 * category badge opens that category's screen, and the header's menu button opens the side menu
 * with the items of the menu config.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainScreenTest {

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
    public void mainScreenSectionsCategoryAndMenu() throws Exception {
        MainActivity main = startMainScreen();
        View content = main.findViewById(R.id.games_list);
        assertNotNull("no section list on the main screen", content);

        // categories menu (Slots, Table games), then the slots grid, then the table games grid
        List<String> texts = texts(content, new ArrayList<>());
        int slotsGrid = texts.indexOf("Penguin Gold");
        int tableGrid = texts.indexOf("Blackjack");
        assertTrue(texts.toString(), texts.indexOf("Table games") >= 0 && texts.indexOf("Table games") < slotsGrid);
        assertTrue(texts.toString(), slotsGrid >= 0 && texts.indexOf("Dragon Reels") > slotsGrid);
        assertTrue(texts.toString(), tableGrid > texts.indexOf("Dragon Reels") && texts.indexOf("Roulette") > tableGrid);

        // the header's menu button opens the side menu with the configured items
        main.findViewById(R.id.menu_button).performClick();
        settle();
        List<String> menu = texts(main.findViewById(R.id.menuItemsContainer), new ArrayList<>());
        assertEquals("[Home, Log in, Settings, About]", menu.toString());

        // a category badge opens that category's screen with its games only
        View tableBadge = find(content, "Table games");
        ((View) tableBadge.getParent()).performClick();
        settle();
        CategoryFragment category = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoryFragment) {
                category = (CategoryFragment) f;
            }
        }
        assertNotNull("the category screen did not open", category);
        List<String> categoryTexts = texts(category.getView(), new ArrayList<>());
        assertTrue(categoryTexts.toString(), categoryTexts.contains("Blackjack") && categoryTexts.contains("Roulette"));
        assertFalse(categoryTexts.toString(), categoryTexts.contains("Penguin Gold"));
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
