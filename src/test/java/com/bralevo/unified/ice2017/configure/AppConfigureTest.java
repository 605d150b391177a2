package com.bralevo.unified.ice2017.configure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.bralevo.unified.host.LobbyScreens.first;
import static com.bralevo.unified.host.LobbyScreens.mainScreen;
import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.settle;
import static com.bralevo.unified.host.LobbyScreens.shown;
import static com.bralevo.unified.host.LobbyScreens.tap;
import static com.bralevo.unified.host.LobbyScreens.texts;

import android.content.Intent;

import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.StandIns;
import com.bralevo.unified.splashscreen.SplashScreenActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * The layout configurator: the main screen's configure button (feature layout_manager) opens the
 * list of the stand-in CDN's layouts (layouts.json), the current one first; applying another one
 * restarts the app through the splash screen, which loads that layout's configs.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppConfigureTest {

    @ClassRule
    public static final StandIns hosts = new StandIns();

    @Test
    public void configureButtonListsTheLayoutsAndApplyingOneReloadsTheApp() throws Exception {
        // Keeps the controller so the test can end the main activity itself after the restart.
        ActivityController<MainActivity> controller = mainScreen();
        MainActivity main = controller.get();
        tap(main.findViewById(R.id.app_configure_button));
        AppConfigureFragment configure = shown(main, AppConfigureFragment.class);
        assertNotNull("the configure button did not open the configurator", configure);
        List<String> shownTexts = texts(configure.getView());
        // indexOf gives -1 for a missing text. Requiring Default at index >= 0 and before Night
        // proves both are listed, with Default first.
        assertTrue(shownTexts.toString(), shownTexts.indexOf("Default") >= 0
                && shownTexts.indexOf("Default") < shownTexts.indexOf("Night"));

        first(configure.getView(), LayoutView.class, v -> texts(v).contains("Night"))
                .findViewById(R.id.apply_button).performClick();
        settle();
        // the chosen layout as stored (Layouts.getCurrentLayout would write a fallback back while configs reload);
        // Settings commits its writes on the io scheduler, so the stored value follows a moment later
        runUntil("the stored layout", () -> "night".equals(((LobbyApplication) main.getApplication()).getMiddleLayer().getSettings().getCurrentLayout()));
        Intent restart = HostTestRunner.nextStartedActivity(main, System.currentTimeMillis() + 10_000);
        assertNotNull("applying the layout did not restart the app", restart);
        assertEquals(SplashScreenActivity.class.getName(), restart.getComponent().getClassName());
        // the main screen finished itself: ended as the system does, it gets nothing of the reload
        controller.pause().stop().destroy();

        ActivityController<SplashScreenActivity> reload = Robolectric.buildActivity(SplashScreenActivity.class, restart).setup();
        SplashScreenActivity splash = reload.get();
        // A longer wait than elsewhere: the splash routes on only after it has loaded the chosen
        // layout's configs.
        Intent next = HostTestRunner.nextStartedActivity(splash, System.currentTimeMillis() + 60_000);
        assertNotNull("the splash screen routed nowhere", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Entries read "METHOD path status". A 200 for night's config shows it was served, not
        // just asked for.
        assertTrue(hosts.cdn.requested().toString(),
                hosts.cdn.requested().contains("GET /configs/layouts/night/LicenseeEnvironmentConfig.json 200"));
        // the routed splash screen ends as the system ends it, so its window lays out nothing in a later test
        reload.pause().stop().destroy();
    }
}
