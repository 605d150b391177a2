package com.bralevo.unified.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bralevo.unified.host.LobbyScreens.find;
import static com.bralevo.unified.host.LobbyScreens.logIn;
import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.settle;
import static com.bralevo.unified.host.LobbyScreens.shown;
import static com.bralevo.unified.host.LobbyScreens.startMainScreen;
import static com.bralevo.unified.host.LobbyScreens.texts;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.host.ConfigServer;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.StandIns;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowWebView;

/**
 * The side menu's Chat item (action OpenChat) opens the chat screen, which asks the
 * gateway for the chat URLs, fills the CDN's chat wrapper template with them (a guest: user
 * "undefined", no token) and gives the page to its web view, based at the chat base URL; when
 * the chat cannot start, its error alert's OK closes the chat screen. For a logged-in player the
 * page carries the player and the web chat token that PAS issued.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChatMenuTest {

    @ClassRule
    public static final StandIns hosts = new StandIns();

    @Test
    public void menuOpensChatWithFilledWrapper() throws Exception {
        MainActivity main = startMainScreen();
        ChatFragment chat = openChat(main);
        ViewGroup container = chat.getView().findViewById(R.id.chat_container);
        runUntil("no chat web view", () -> container.getChildCount() > 0);
        WebView web = (WebView) container.getChildAt(0);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
        String cdnWeb = "http://127.0.0.1:" + ConfigServer.PORT + "/web/chat/";
        assertEquals(cdnWeb, page.baseUrl);
        assertTrue(page.data, page.data.contains("<script src=\"" + cdnWeb + "chat_widget.js\">"));
        assertTrue(page.data, page.data.contains("data-config=\"" + cdnWeb + "chat_config.json\""));
        assertTrue(page.data, page.data.contains("data-username=\"undefined\" data-token=\"\""));
        assertTrue(page.data, page.data.contains("callbacks.onInitChat()"));
    }

    @Test
    public void chatOfALoggedInPlayerCarriesThePlayerAndTheWebChatToken() throws Exception {
        MainActivity main = startMainScreen();
        com.bralevo.unified.login.nativelogin.LoginFragment login = logIn(main, "penguin", "icefloe88");
        runUntil("the login screen stayed", () -> !login.isAdded());
        ChatFragment chat = openChat(main);
        ViewGroup container = chat.getView().findViewById(R.id.chat_container);
        runUntil("no chat web view", () -> container.getChildCount() > 0);
        String page = shadowOf((WebView) container.getChildAt(0)).getLastLoadDataWithBaseURL().data;
        java.util.regex.Matcher player = java.util.regex.Pattern
                .compile("data-username=\"penguin\" data-token=\"([^\"]+)\"").matcher(page);
        assertTrue(page, player.find());
        // the WebChat token (pass_tokens: system 6, Chat) of penguin's PAS session
        assertEquals("penguin 6 Chat", hosts.pas.tokens.get(player.group(1)));
    }

    /** Without a chat widget URL the chat screen shows its error alert; its OK closes the chat. */
    @Test
    public void chatWithoutItsUrlsShowsErrorAndCloses() throws Exception {
        String widget = hosts.gateway.urls.remove("chat_widget");
        try {
            MainActivity main = startMainScreen();
            ChatFragment chat = openChat(main);
            runUntil("no chat error alert", () -> chat.getChildFragmentManager().findFragmentByTag("ChatErrorAlert") != null);
            settle();
            View alert = chat.getChildFragmentManager().findFragmentByTag("ChatErrorAlert").getView();
            assertEquals("[Chat is not available right now, OK]", texts(alert).toString());
            alert.findViewById(R.id.positive_button).performClick();
            settle();
            assertNull("the chat screen stayed open", shown(main, ChatFragment.class));
        } finally {
            hosts.gateway.urls.put("chat_widget", widget);
        }
    }

    private static ChatFragment openChat(MainActivity main) {
        main.findViewById(R.id.menu_button).performClick();
        settle();
        ViewGroup items = main.findViewById(R.id.menuItemsContainer);
        View label = find(items, "Chat");
        assertNotNull("no Chat in the menu: " + texts(items), label);
        while (label.getParent() != items) {
            label = (View) label.getParent();
        }
        label.performClick();
        settle();
        ChatFragment chat = shown(main, ChatFragment.class);
        assertNotNull("the chat screen did not open", chat);
        return chat;
    }
}
