package com.bralevo.unified.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bralevo.unified.host.LobbyScreens.first;
import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.settle;
import static com.bralevo.unified.host.LobbyScreens.shown;
import static com.bralevo.unified.host.LobbyScreens.startMainScreen;
import static com.bralevo.unified.host.LobbyScreens.texts;

import android.support.v4.app.DialogFragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.StandIns;
import com.bralevo.unified.login.weblogin.WebLoginFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The web login page (web_login_enabled, the test overlay login/web): the page hands over a user
 * name and a token without a password (htcmd://loginsuccess), which logs in through PAS: a token
 * PAS does not hold shows its error and logs nobody in; one it holds for the player logs them in.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WebLoginTest {

    /**
     * One set of hosts for the whole class, with the login/web overlay, so PAS's tokens and what
     * it received carry over between tests.
     */
    @ClassRule
    public static final StandIns hosts = new StandIns("login/web");

    @Test
    public void thePageHandsATokenUnknownOneIsRefusedHeldOneLogsIn() throws Exception {
        MainActivity main = startMainScreen();
        main.findViewById(R.id.header_login_textview).performClick();
        settle();
        WebLoginFragment login = shown(main, WebLoginFragment.class);
        assertNotNull("Log in did not open the web login page", login);
        WebView webView = first(login.getView(), WebView.class, w -> true);
        // The web view and its client are only read once a url has been loaded into it.
        runUntil("the login page was not loaded", () -> shadowOf(webView).getLastLoadedUrl() != null);
        // the page tells the app it has loaded, as its script does (the host's WebView runs none)
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "htcmd://pageloaded");

        // Any token that is not a key of PAS's externalTokens is refused the same way; "forged"
        // only has to be absent from them.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "htcmd://loginsuccess?username=penguin&token=forged");
        // A found dialog whose view is not created yet does not count. The message lists what PAS
        // received, to show whether the login reached it.
        runUntil("no login error; PAS got " + hosts.pas.received(), () -> error(login) != null && error(login).getView() != null);
        settle();
        assertTrue(texts(error(login).getView()).toString(), texts(error(login).getView()).contains("Invalid username or password."));
        assertFalse(((LobbyApplication) main.getApplication()).getMiddleLayer().getUserService().getUserState().isLoggedIn);
        // Closes the error so the second login starts from the page with no dialog over it.
        error(login).getView().findViewById(R.id.positive_button).performClick();
        settle();

        // Takes the first token the overlay gives PAS. If there is none, next() throws
        // NoSuchElementException.
        String token = hosts.pas.externalTokens.keySet().iterator().next();
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "htcmd://loginsuccess?username=penguin&token=" + token);
        // The login page leaving the screen is the sign of success. There is no other success
        // message to wait for.
        runUntil("the login page stayed; PAS got " + hosts.pas.received(), () -> !login.isAdded());
        settle();
        assertEquals("penguin", ((TextView) main.findViewById(R.id.header_username)).getText().toString());
    }

    /**
     * Null until the page adds its error under ERROR_DIALOG in its own child fragment manager, and
     * again once the error is closed.
     */
    private static DialogFragment error(WebLoginFragment login) {
        return (DialogFragment) login.getChildFragmentManager().findFragmentByTag(WebLoginFragment.ERROR_DIALOG);
    }
}
