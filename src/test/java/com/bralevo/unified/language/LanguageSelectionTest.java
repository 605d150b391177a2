package com.bralevo.unified.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.bralevo.unified.host.LobbyScreens.settle;
import static com.bralevo.unified.host.LobbyScreens.startMainScreen;
import static com.bralevo.unified.host.LobbyScreens.texts;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.host.ConfigServer;
import com.bralevo.unified.host.GatewayServer;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.LobbyScreens;
import com.bralevo.unified.splashscreen.SplashScreenActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * With the language selector on in the regulation config (English and German supported),
 * the first launch asks for the language; choosing German restarts the splash, which loads the
 * German translations and game titles, and the main screen and its menu show them. With the
 * selector off, a German device locale does the same from the main screen.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LanguageSelectionTest {

    private static GatewayServer gateway;
    private ConfigServer cdn;

    @BeforeClass
    public static void startGateway() throws Exception {
        gateway = new GatewayServer().start();
    }

    @AfterClass
    public static void stopGateway() {
        gateway.stop();
    }

    @After
    public void stopCdn() {
        cdn.stop();
    }

    @Test
    public void choosingGermanRestartsTheSplashAndTheMainScreenSpeaksGerman() throws Exception {
        cdn = new ConfigServer(ConfigServer.testResources("cdn"), ConfigServer.testResources("language/selector")).start();
        SplashScreenActivity splash = LobbyScreens.launchSplash(null);

        Intent next = next(splash);
        assertEquals(LanguageSelectorActivity.class.getName(), next.getComponent().getClassName());
        LanguageSelectorActivity selector = Robolectric.buildActivity(LanguageSelectorActivity.class, next).setup().get();
        settle();
        ListView list = selector.findViewById(R.id.language_list);
        assertEquals("[English, Deutsch]", texts(list).toString());

        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        next = next(selector);
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(selector.isFinishing());

        Activity restarted = Robolectric.buildActivity(SplashScreenActivity.class, next).setup().get();
        next = next(restarted);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();

        List<String> screen = texts(main.getWindow().getDecorView());
        assertTrue(screen.toString(), screen.contains("Anmelden") && screen.contains("Pinguin-Gold")
                && screen.contains("Drachenwalzen") && screen.contains("Aktionen"));
        main.findViewById(R.id.menu_button).performClick();
        settle();
        List<String> menu = texts(main.findViewById(R.id.menuItemsContainer));
        assertEquals(menu.toString(), "[Startseite, Einstellungen, Info]", menu.subList(0, 3).toString());
    }

    @Test
    public void aGermanDeviceLocaleOnTheMainScreenReloadsItInGerman() throws Exception {
        cdn = new ConfigServer().start();
        MainActivity main = startMainScreen();
        assertTrue(texts(main.getWindow().getDecorView()).contains("Penguin Gold"));

        RuntimeEnvironment.setQualifiers("de");
        RuntimeEnvironment.getApplication().onConfigurationChanged(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        // the system recreates the activity for the new configuration; it finishes in onCreate
        MainActivity recreated = Robolectric.buildActivity(MainActivity.class, main.getIntent()).create().get();
        Intent next = next(recreated);
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(recreated.isFinishing());
        next = next(Robolectric.buildActivity(SplashScreenActivity.class, next).setup().get());
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        List<String> screen = texts(main.getWindow().getDecorView());
        assertTrue(screen.toString(), screen.contains("Anmelden") && screen.contains("Pinguin-Gold"));
    }

    private static Intent next(Activity from) throws InterruptedException {
        Intent next = HostTestRunner.nextStartedActivity(from, System.currentTimeMillis() + 60_000);
        assertNotNull(from.getClass().getSimpleName() + " routed nowhere", next);
        return next;
    }
}
