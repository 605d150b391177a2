package com.bralevo.unified.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.bralevo.unified.host.LobbyScreens.logIn;
import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.settle;
import static com.bralevo.unified.host.LobbyScreens.shown;
import static com.bralevo.unified.host.LobbyScreens.startMainScreen;
import static com.bralevo.unified.host.LobbyScreens.texts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.widget.TextView;

import com.bralevo.middle.userservice.facebook.FacebookSignIn;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.StandIns;
import com.bralevo.unified.login.accountcheck.AccountCheckFragment;
import com.bralevo.unified.login.nativelogin.LoginFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Log in with Facebook (login_via_facebook_enabled, the test overlay login/facebook), with a
 * Facebook account signed in on the device: the account check screen shows its question and
 * buttons, and its Yes logs in the casino player linked to that account through PAS, with the
 * account's token that PAS holds for the player, also right after a mistyped password.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FacebookLoginTest {

    /**
     * The class rule's hosts are shared by both tests; the login/facebook overlay turns Facebook
     * login on.
     */
    @ClassRule
    public static final StandIns hosts = new StandIns("login/facebook");

    @Test
    public void accountCheckYesLogsInTheLinkedPlayer() throws Exception {
        MainActivity main = startMainScreen();
        // The device account is added after the main screen is up but before Log in, so the
        // Facebook button finds it.
        signInFacebookOnTheDevice();

        main.findViewById(R.id.header_login_textview).performClick();
        settle();
        LoginFragment login = shown(main, LoginFragment.class);
        assertNotNull("Log in did not open the login screen", login);
        login.getView().findViewById(R.id.fb_login_btn).performClick();
        settle();
        AccountCheckFragment check = shown(main, AccountCheckFragment.class);
        assertNotNull("no account check screen", check);
        // containsAll lets the screen carry more texts than the question and its two buttons.
        assertTrue(texts(check.getView()).toString(), texts(check.getView()).containsAll(
                java.util.Arrays.asList("Do you already have an account?", "Yes", "No")));

        check.getView().findViewById(R.id.yes_btn).performClick();
        // The login screen leaving is the sign that the login went through.
        runUntil("the login screen stayed; PAS got " + hosts.pas.received(), () -> !login.isAdded());
        settle();
        assertEquals("penguin", ((TextView) main.findViewById(R.id.header_username)).getText().toString());
        // PAS must hold a session for the linked player, not only show the name in the header.
        assertTrue(hosts.pas.sessions.containsValue("penguin"));
    }

    @Test
    public void accountCheckYesLogsInAfterAMistypedPassword() throws Exception {
        MainActivity main = startMainScreen();
        signInFacebookOnTheDevice();

        // The failed password login leaves the error on screen; the Facebook login then starts
        // from that state.
        LoginFragment login = logIn(main, "penguin", "not-the-password");
        TextView error = (TextView) login.getView().findViewById(R.id.login_error_text);
        // The answer comes back asynchronously, so the test waits for a non-empty error.
        runUntil("no login error shown", () -> error.isShown() && error.getText().length() > 0);
        login.getView().findViewById(R.id.fb_login_btn).performClick();
        settle();
        shown(main, AccountCheckFragment.class).getView().findViewById(R.id.yes_btn).performClick();
        runUntil("the login screen stayed; PAS got " + hosts.pas.received(), () -> !login.isAdded());
        settle();
        assertEquals("penguin", ((TextView) main.findViewById(R.id.header_username)).getText().toString());
    }

    /** The Facebook account linked to penguin, signed in on the device with the token PAS holds for the player. */
    private static void signInFacebookOnTheDevice() {
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        // The account type marks this as a Facebook account on the device.
        Account facebook = new Account("pat.penguin@example.com", FacebookSignIn.ACCOUNT_TYPE);
        accounts.addAccountExplicitly(facebook, null, null);
        // The account type also serves as the token type; per the method comment, the token is the
        // one PAS holds for penguin.
        accounts.setAuthToken(facebook, FacebookSignIn.ACCOUNT_TYPE, "EAAGfb0088penguin");
    }
}
