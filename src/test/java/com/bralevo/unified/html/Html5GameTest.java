package com.bralevo.unified.html;

import static com.bralevo.unified.host.LobbyScreens.settle;
import static com.bralevo.unified.host.LobbyScreens.shown;
import static com.bralevo.unified.host.LobbyScreens.startMainScreen;
import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bralevo.unified.host.LobbyScreens.tap;
import static com.bralevo.unified.host.LobbyScreens.tile;
import static com.bralevo.unified.host.LobbyScreens.first;
import static com.bralevo.unified.host.LobbyScreens.logIn;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.game.IGameLoadingScreenView;
import com.bralevo.unified.gamedetails.GameDetailsFragment;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.StandIns;
import com.bralevo.unified.html.game.HtmlGameFragment;
import com.bralevo.unified.multiple.MultipleGamesActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * "Play for fun" on the details of an HTML5 game (engine 3) starts it in the games
 * activity, whose HTML game loads in its web view the page the gateway gives for the url id
 * "html5", with the game, mode and the app's url tags filled in; the page's ready message to the
 * client platform hides the loading screen and its htcmd://goToLobby closes the game. "Play now"
 * for a logged-in player gives the page, in real mode, the HTML5 game token that PAS issued.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Html5GameTest {

    private static final String PAGE = "http://127.0.0.1:8080/web/html5game.html";

    @ClassRule
    public static final StandIns hosts = new StandIns();

    @Test
    public void playForFunLoadsTheGamePageAndGoToLobbyClosesIt() throws Exception {
        MainActivity main = startMainScreen();
        tap(tile(main.findViewById(R.id.games_list), "Penguin Gold").findViewById(R.id.ripple_effect_button));
        GameDetailsFragment details = shown(main, GameDetailsFragment.class);
        assertNotNull("the game details did not open", details);
        assertTrue(details.getView().findViewById(R.id.play_demo_btn).performClick());

        // the HTML5 game (engine 3) opens in the games activity, in fun mode
        Intent next = HostTestRunner.nextStartedActivity(main, System.currentTimeMillis() + 10_000);
        assertNotNull("the game did not start", next);
        assertEquals(MultipleGamesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("penguin_gold", next.getStringExtra(MultipleGamesActivity.GAME_ID));
        assertEquals(3, next.getIntExtra(MultipleGamesActivity.ENGINE_TYPE, 0));
        assertFalse(next.getBooleanExtra(MultipleGamesActivity.REAL_MODE, true));
        MultipleGamesActivity games = Robolectric.buildActivity(MultipleGamesActivity.class, next).setup().get();
        Fragment game = games.getFragmentManager().findFragmentById(R.id.first_game_container);
        assertTrue("no HTML game in the first game slot: " + game, game instanceof HtmlGameFragment);

        // its web view loads the gateway's html5 page with the url tags filled in and the game's own parameters
        WebView webView = first(game.getView(), WebView.class, w -> true);
        assertNotNull("no web view in the HTML game", webView);
        runUntil("the game page was not loaded", () -> shadowOf(webView).getLastLoadedUrl() != null);
        Uri loaded = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        assertEquals(PAGE, loaded.getScheme() + "://" + loaded.getAuthority() + loaded.getPath());
        assertEquals("penguin_gold", loaded.getQueryParameter("game"));
        assertEquals("0", loaded.getQueryParameter("real"));
        assertEquals("en", loaded.getQueryParameter("lang"));
        assertEquals("", loaded.getQueryParameter("username"));
        assertEquals("1", loaded.getQueryParameter("htcmd"));
        assertEquals("css", loaded.getQueryParameter("viewport"));
        assertEquals("", loaded.getQueryParameter("swipeUpOff"));

        // the web view's engine (absent here) tells the page started and finished
        shadowOf(webView).getWebViewClient().onPageStarted(webView, loaded.toString(), null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, loaded.toString());
        settle();
        assertFalse(games.isFinishing());
        IGameLoadingScreenView loading = (IGameLoadingScreenView)
                ((ViewGroup) game.getView().findViewById(R.id.loading_screen_container)).getChildAt(0);
        assertTrue("the game's loading screen is not shown while the game loads", loading.isVisible());

        // the page is served; once loaded it tells the app's client platform that it is ready
        String html;
        try (InputStream in = new URL(PAGE).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html, html.contains("window.windowPost.handleMessage(JSON.stringify(message))")
                && html.contains("post({ID: '0301', progress: '100'});") && html.contains("post({ID: '0060'});"));
        Object windowPost = shadowOf(webView).getJavascriptInterface("windowPost");
        assertNotNull("the game page has no client platform interface", windowPost);
        Method handleMessage = windowPost.getClass().getMethod("handleMessage", String.class);
        handleMessage.setAccessible(true);
        handleMessage.invoke(windowPost, "{\"ID\":\"0301\",\"progress\":\"100\"}");
        handleMessage.invoke(windowPost, "{\"ID\":\"0060\"}");
        runUntil("the game ready message did not hide the loading screen", () -> !loading.isVisible());

        // its lobby button sends htcmd://goToLobby, which closes the game
        assertTrue(html, html.contains("command('goToLobby')") && html.contains("'htcmd://' + action"));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "htcmd://goToLobby"));
        settle();
        // the last open game closed: the games activity ends with the result the lobby's launch waits for
        assertTrue("the lobby command did not close the game", games.isFinishing());
        assertEquals(10000, shadowOf(games).getResultCode());
    }

    @Test
    public void playNowLoadsTheGamePageWithTheTokenPasIssued() throws Exception {
        MainActivity main = startMainScreen();
        com.bralevo.unified.login.nativelogin.LoginFragment login = logIn(main, "penguin", "icefloe88");
        runUntil("the login screen stayed", () -> !login.isAdded());
        tap(tile(main.findViewById(R.id.games_list), "Penguin Gold").findViewById(R.id.ripple_effect_button));
        assertTrue(shown(main, GameDetailsFragment.class).getView().findViewById(R.id.play_real_btn).performClick());

        Intent next = HostTestRunner.nextStartedActivity(main, System.currentTimeMillis() + 10_000);
        assertNotNull("the game did not start", next);
        assertTrue(next.getBooleanExtra(MultipleGamesActivity.REAL_MODE, false));
        MultipleGamesActivity games = Robolectric.buildActivity(MultipleGamesActivity.class, next).setup().get();
        WebView webView = first(games.getFragmentManager().findFragmentById(R.id.first_game_container).getView(),
                WebView.class, w -> true);
        runUntil("the game page was not loaded", () -> shadowOf(webView).getLastLoadedUrl() != null);
        Uri loaded = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        assertEquals("1", loaded.getQueryParameter("real"));
        assertEquals("penguin", loaded.getQueryParameter("username"));
        // the Html token (pass_tokens: system 5, GamePlay) of penguin's PAS session
        assertEquals(loaded.toString(), "penguin 5 GamePlay", hosts.pas.tokens.get(loaded.getQueryParameter("temptoken")));
    }

    @Test
    public void aLinkFollowedAfterAPageWithoutHostLoadsInTheGame() throws Exception {
        MainActivity main = startMainScreen();
        tap(tile(main.findViewById(R.id.games_list), "Penguin Gold").findViewById(R.id.ripple_effect_button));
        assertTrue(shown(main, GameDetailsFragment.class).getView().findViewById(R.id.play_demo_btn).performClick());
        Intent next = HostTestRunner.nextStartedActivity(main, System.currentTimeMillis() + 10_000);
        assertNotNull("the game did not start", next);
        MultipleGamesActivity games = Robolectric.buildActivity(MultipleGamesActivity.class, next).setup().get();
        WebView webView = first(games.getFragmentManager().findFragmentById(R.id.first_game_container).getView(),
                WebView.class, w -> true);
        runUntil("the game page was not loaded", () -> shadowOf(webView).getLastLoadedUrl() != null);

        // a page without a host (a data page) finishes, then the game follows a link: it loads in the web view
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "data:text/html,<p>ad</p>");
        String link = PAGE + "?game=golden_sevens";
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        assertEquals(link, shadowOf(webView).getLastLoadedUrl());
    }
}
