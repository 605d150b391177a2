package com.bralevo.unified.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.model.Category;
import com.bralevo.middle.model.config.ErrorConfig;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.commons.UrlType;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.commons.webkit.ExternalPageParams;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.LobbyScreens;
import com.bralevo.unified.host.StandIns;
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;
import com.bralevo.unified.splashscreen.SplashScreenActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Deep links: the app's navigator (LobbyApplication.prepareDeepLinking's DeepLinkHelper) stores a
 * link and restarts MainActivity, whose handleDeepLink sends each link kind to its screen. The app
 * is started as the user starts it (configs from the stand-in CDN), so the games and categories
 * that links name are the loaded ones. MainActivity's screen calls are recorded by a subclass.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeepLinkRoutingTest {

    @ClassRule
    public static final StandIns hosts = new StandIns();

    @Test
    public void eachLinkKindOpensItsScreen() throws Exception {
        MiddleLayer middle = startApp();
        String s = "happypenguin88://";
        String[][] routes = {
                {s + "pages/promotions", "fragment PromotionsFragment"},
                {s + "pages/promotiondetail?url=http%3A%2F%2Flocalhost%2Fpromo", "browser http://localhost/promo"},
                {s + "pages/games?view=grid&category=slots", "category slots"},
                {s + "pages/gameinfo?gamecode=penguin_gold", "details penguin_gold"},
                {s + "pages/moreapps", "moreApps"},
                {s + "pages/webpage?url=http%3A%2F%2Flocalhost%2Fpage", "webView http://localhost/page"},
                {s + "pages/favorites", "fragment FavoritesFragment"},
                {s + "pages/about", "about"},
                {s + "pages/deposit", "deposit"},
                {s + "pages/login", "login"},
                {s + "pages/forgotPassword", "forgotPassword"},
                {s + "pages/registration", "registration"},
                {s + "pages/responsibleGambling", "ims RESPONSIBLE_GAMING"},
                {s + "pages/search", "search"},
                {s + "pages/myAccount", "ims ACCOUNT"},
                // the stand-in games are HTML5 ones, installed without a download, so they run at once
                {s + "launchgame?gamecode=dragon_reels", "run dragon_reels"},
                {s + "promotions", "fragment PromotionsFragment"},
                {s + "promotiondetail?url=http%3A%2F%2Flocalhost%2Fp2", "browser http://localhost/p2"},
                {s + "gameinfo?gamecode=blackjack", "details blackjack"},
                {s + "games?category=table", "category table"},
                // names the loaded configs don't hold open nothing
                {s + "games?category=no_such_category", null},
                {s + "gameinfo?gamecode=no_such_game", null},
                {s + "pages/no_such_page", null},
        };
        for (String[] route : routes) {
            List<String> expected = route[1] == null ? new ArrayList<>() : Arrays.asList(route[1]);
            assertEquals(route[0], expected, follow(middle, route[0]));
        }
    }

    @Test
    public void aLinkIsDroppedUnopenedWithoutAConnectionOrOnAConfigError() throws Exception {
        MiddleLayer middle = startApp();
        android.net.ConnectivityManager connectivity =
                RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(new ArrayList<>(), follow(middle, "happypenguin88://pages/favorites"));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        ErrorConfig error = new ErrorConfig();
        error.setCode(5);
        middle.getRepository().setErrorConfig(error);
        assertEquals(new ArrayList<>(), follow(middle, "happypenguin88://pages/favorites"));

        error.setCode(0);
        assertEquals(Arrays.asList("fragment FavoritesFragment"), follow(middle, "happypenguin88://pages/favorites"));
    }

    @Test
    public void aWebpageLinkToAnOutsideHostOpensInTheBrowser() throws Exception {
        MiddleLayer middle = startApp();
        assertEquals(Arrays.asList("browser http://example.com/page"),
                follow(middle, "happypenguin88://pages/webpage?url=http%3A%2F%2Fexample.com%2Fpage"));
    }

    /** Sends {@code link} through the app's navigator into a new main screen; the screen calls it made. */
    private static List<String> follow(MiddleLayer middle, String link) {
        middle.getDeepLinkNavigator().goTo(Uri.parse(link), () -> kotlin.Unit.INSTANCE);
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RoutingMainActivity main = Robolectric.buildActivity(RoutingMainActivity.class, restart).get();
        main.handleDeepLinkOf(middle);
        assertNull(link + " was not consumed", middle.getDeepLink());
        return main.calls;
    }

    /** Starts the app from its launcher activity until the configs are loaded and it opens the main screen. */
    private static MiddleLayer startApp() throws Exception {
        SplashScreenActivity splash = LobbyScreens.launchSplash(null);
        Application app = RuntimeEnvironment.getApplication();
        Intent next = HostTestRunner.nextStartedActivity(splash, System.currentTimeMillis() + 60_000);
        assertNotNull("the app did not start", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        while (shadowOf(app).getNextStartedActivity() != null) {
            // starts before the first link are not the navigator's
        }
        return ((LobbyApplication) app).getMiddleLayer();
    }

    /** MainActivity whose screen calls are recorded instead of shown. */
    public static class RoutingMainActivity extends MainActivity {
        final List<String> calls = new ArrayList<>();

        void handleDeepLinkOf(MiddleLayer middle) {
            middleLayer = middle;
            handleDeepLink();
        }

        @Override
        protected void replaceFragment(Fragment fragment) {
            calls.add("fragment " + fragment.getClass().getSimpleName());
        }

        @Override
        public void openUrlInBrowser(String url) {
            calls.add("browser " + url);
        }

        @Override
        public void openCategory(Category category) {
            calls.add("category " + category.getId());
        }

        @Override
        public void showGameDetails(LobbyGameInfo gameInfo, IGameItemView gameItemView) {
            calls.add("details " + gameInfo.getId());
        }

        @Override
        public void runGame(LaunchGameParams launchParams) {
            calls.add("run " + launchParams.gameId());
        }

        @Override
        public void showMoreAppsScreen() {
            calls.add("moreApps");
        }

        @Override
        public void openUrlInNativeWebView(ExternalPageParams pageParams) {
            calls.add("webView " + pageParams.getUrl());
        }

        @Override
        public void showAboutScreen() {
            calls.add("about");
        }

        @Override
        public void showDeposit() {
            calls.add("deposit");
        }

        @Override
        public void showLogin() {
            calls.add("login");
        }

        @Override
        public void showForgotPasswordScreen(GameInfo gameInfo, String username) {
            calls.add("forgotPassword");
        }

        @Override
        public void showRegistration(GameInfo gameInfo) {
            calls.add("registration");
        }

        @Override
        public void openImsPage(UrlType type, String title) {
            calls.add("ims " + type.name());
        }

        @Override
        public void showSearch() {
            calls.add("search");
        }
    }
}
