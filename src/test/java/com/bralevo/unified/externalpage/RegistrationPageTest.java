package com.bralevo.unified.externalpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.settle;
import static com.bralevo.unified.host.LobbyScreens.startMainScreen;
import static com.bralevo.unified.host.LobbyScreens.first;
import static com.bralevo.unified.host.LobbyScreens.shown;
import static com.bralevo.unified.host.LobbyScreens.texts;

import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.userservice.LoginState;
import com.bralevo.middle.userservice.UserService;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.dialogs.alert.AlertDialogFragmentSupport;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.StandIns;
import com.bralevo.unified.login.autologin.AutoLoginFragment;
import com.bralevo.unified.login.nativelogin.LoginFragment;
import com.bralevo.unified.main.MainScreenFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The header's register button opens the registration page, whose url the gateway
 * gives for the id URLs_Config.json maps "registration" to, with the app's url tags filled in; the
 * page's htcmd://registersuccess logs the new account in and returns to the main screen, and its
 * htcmd://registrationCompleted returns to the main screen with the registration message. A
 * hand-off whose login PAS refuses before the auto login screen resumes ends on the login screen.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RegistrationPageTest {

    private static final String PAGE = "http://127.0.0.1:8080/web/registration.html";

    @ClassRule
    public static final StandIns hosts = new StandIns();

    @Test
    public void registerButtonOpensPageAndRegisterSuccessLogsIn() throws Exception {
        MainActivity main = startMainScreen();
        assertTrue(main.findViewById(R.id.header_register_textview).isShown());
        assertTrue(main.findViewById(R.id.header_register_textview).performClick());
        settle();

        ExternalPageFragment page = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExternalPageFragment) {
                page = (ExternalPageFragment) f;
            }
        }
        assertNotNull("the registration page did not open", page);
        WebView webView = first(page.getView(), WebView.class, w -> true);
        assertNotNull("no web view on the registration page", webView);
        runUntil("the registration page was not loaded", () -> shadowOf(webView).getLastLoadedUrl() != null);
        assertEquals(PAGE + "?lang=en&clienttype=casino&regSuccessURL=native_registration_success",
                shadowOf(webView).getLastLoadedUrl());

        // the web view's engine (absent here) tells the page started and finished: the loading view goes
        String loaded = shadowOf(webView).getLastLoadedUrl();
        shadowOf(webView).getWebViewClient().onPageStarted(webView, loaded, null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, loaded);
        settle();
        assertEquals(View.GONE, page.getView().findViewById(R.id.externalPageLoadingView).getVisibility());

        // the page the web view loads is served, and it ends a sign-up with htcmd://registersuccess
        String html;
        try (InputStream in = new URL(loaded).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html, html.contains("htcmd://registersuccess?username="));

        // what the page's form does on submit: the new account is logged in
        shadowOf(webView).getWebViewClient()
                .shouldOverrideUrlLoading(webView, "htcmd://registersuccess?username=newpenguin&password=floe2024");
        MiddleLayer middleLayer = ((LobbyApplication) main.getApplication()).getMiddleLayer();
        runUntil("the registered account was not logged in",
                () -> middleLayer.getUserService().getUserState().isLoggedIn);
        assertTrue(hosts.pas.received().toString(), hosts.pas.received().stream().anyMatch(
                m -> m.startsWith("login username=newpenguin&password=floe2024&")));

        // then the auto login hands back to the main screen
        runUntil("the main screen did not come back after the login", () -> {
            boolean mainScreen = false;
            for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof ExternalPageFragment || f instanceof AutoLoginFragment) {
                    return false;
                }
                mainScreen |= f instanceof MainScreenFragment;
            }
            return mainScreen;
        });
        settle();
        // logged in now: the header offers no registration
        assertFalse(main.findViewById(R.id.header_register_textview).isShown());
    }

    @Test
    public void registerSuccessWithAWrongPasswordShowsTheLoginScreen() throws Exception {
        MainActivity main = startMainScreen();
        assertTrue(main.findViewById(R.id.header_register_textview).performClick());
        settle();
        WebView webView = first(shown(main, ExternalPageFragment.class).getView(), WebView.class, w -> true);
        runUntil("the registration page was not loaded", () -> shadowOf(webView).getLastLoadedUrl() != null);

        // the page hands over an account PAS holds with another password: the auto login fails, and
        // PAS answers before its screen resumes (as on a slow device)
        UserService users = ((LobbyApplication) main.getApplication()).getMiddleLayer().getUserService();
        main.getFragmentManager().registerFragmentLifecycleCallbacks(new android.app.FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentStarted(android.app.FragmentManager fm, android.app.Fragment f) {
                long deadline = System.currentTimeMillis() + 10_000;
                while (users.getLatestLoginEvent().loginState == LoginState.Loading && System.currentTimeMillis() < deadline) {
                    SystemClock.sleep(20);
                }
            }
        }, true);
        shadowOf(webView).getWebViewClient()
                .shouldOverrideUrlLoading(webView, "htcmd://registersuccess?username=penguin&password=not-the-password");
        runUntil("no login screen after the failed auto login; PAS got " + hosts.pas.received(),
                () -> shown(main, LoginFragment.class) != null);
        settle();
        assertNull("the auto login screen stayed", shown(main, AutoLoginFragment.class));
        assertFalse(users.getUserState().isLoggedIn);
    }

    @Test
    public void registrationCompletedReturnsToTheMainScreenWithTheMessage() throws Exception {
        MainActivity main = startMainScreen();
        assertTrue(main.findViewById(R.id.header_register_textview).performClick());
        settle();
        ExternalPageFragment page = shown(main, ExternalPageFragment.class);
        assertNotNull("the registration page did not open", page);
        WebView webView = first(page.getView(), WebView.class, w -> true);
        runUntil("the registration page was not loaded", () -> shadowOf(webView).getLastLoadedUrl() != null);

        // what a page sends once the account is made without a login
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "htcmd://registrationCompleted");
        settle();
        assertNull("the registration page stayed", shown(main, ExternalPageFragment.class));
        assertNotNull("no main screen", shown(main, MainScreenFragment.class));
        AlertDialogFragmentSupport message = shown(main, AlertDialogFragmentSupport.class);
        assertTrue("no registration message", message != null && texts(message.getView()).contains("Your registration is complete"));
    }

    @Test
    public void aCommandWithoutAMessageLeavesThePageOpen() throws Exception {
        MainActivity main = startMainScreen();
        assertTrue(main.findViewById(R.id.header_register_textview).performClick());
        settle();
        WebView webView = first(shown(main, ExternalPageFragment.class).getView(), WebView.class, w -> true);
        runUntil("the registration page was not loaded", () -> shadowOf(webView).getLastLoadedUrl() != null);

        // a page's htcmd://command with no message
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "htcmd://command");
        settle();
        assertNotNull("the registration page closed", shown(main, ExternalPageFragment.class));
    }
}
