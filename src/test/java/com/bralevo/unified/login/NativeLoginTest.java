package com.bralevo.unified.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.settle;
import static com.bralevo.unified.host.LobbyScreens.startMainScreen;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevo.middle.data.Repository;
import com.bralevo.middle.settings.SettingsImpl;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.StandIns;
import com.bralevo.unified.login.nativelogin.LoginFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Native login without PAS (the test overlay pas/off: the licensee environment config with PAS off and no
 * PAS address): the header's "Log in" opens the native login screen; a wrong password for the
 * gateway's test account shows the gateway's error, the right one logs in over the gateway (UMS
 * login, player info, casino token login) and the header then shows the user name and the balance
 * the gateway pushed instead of "Log in". The menu's Log out then logs out.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NativeLoginTest {

    @ClassRule
    public static final StandIns hosts = new StandIns("pas/off");

    @Test
    public void wrongPasswordShowsTheErrorRightOneShowsTheUserInTheHeader() throws Exception {
        MainActivity main = startMainScreen();
        View headerLogin = main.findViewById(R.id.header_login_textview);
        assertTrue("no visible Log in in the header", headerLogin != null && headerLogin.isShown());

        headerLogin.performClick();
        settle();
        LoginFragment login = (LoginFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LoginFragment).findFirst().orElse(null);
        assertNotNull("Log in did not open the login screen", login);
        View form = login.getView();

        ((EditText) form.findViewById(R.id.username_field)).setText("penguin");
        ((EditText) form.findViewById(R.id.password_field)).setText("not-the-password");
        form.findViewById(R.id.login_btn).performClick();
        TextView error = (TextView) form.findViewById(R.id.login_error_text);
        runUntil("no login error shown", () -> error.isShown() && error.getText().length() > 0);
        assertEquals("Invalid username or password", error.getText().toString());
        assertEquals("", ((EditText) form.findViewById(R.id.password_field)).getText().toString());

        ((EditText) form.findViewById(R.id.password_field)).setText("icefloe88");
        form.findViewById(R.id.login_btn).performClick();
        runUntil("the login screen stayed; gateway got " + hosts.gateway.received(), () -> !login.isAdded());
        settle();

        TextView userName = (TextView) main.findViewById(R.id.header_username);
        TextView balance = (TextView) main.findViewById(R.id.header_balance);
        assertTrue("the header shows no user name", userName != null && userName.isShown());
        assertEquals("penguin", userName.getText().toString());
        assertTrue("the header shows no balance: " + balance.getText(),
                balance.isShown() && balance.getText().toString().contains("250"));
        assertTrue("the header still offers Log in", !main.findViewById(R.id.header_login_textview).isShown());
    }

    @Test
    public void logOutWithoutPas() throws Exception {
        MainActivity main = startMainScreen();
        LoginFragment login = com.bralevo.unified.host.LobbyScreens.logIn(main, "penguin", "icefloe88");
        runUntil("the login screen stayed", () -> !login.isAdded());

        PasLoginTest.logOut(main);
        runUntil("the header offers no Log in after the logout", () -> main.findViewById(R.id.header_login_textview).isShown());
        assertTrue(hosts.gateway.received().toString(), hosts.gateway.received().stream().anyMatch(m -> m.contains("\"ID\":"
                + com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLogoutRequest.ID)));
    }

    @Test
    public void rememberMeTurnedOnJustBeforeLoginKeepsTheUserName() throws Exception {
        HostTestRunner.bindServicesAsTheSystemDoes();
        SettingsImpl settings = new SettingsImpl(RuntimeEnvironment.getApplication(), new Repository());
        java.lang.reflect.Field writes = SettingsImpl.class.getDeclaredField("WRITE_SCHEDULER");
        writes.setAccessible(true);
        java.util.concurrent.CountDownLatch slowDisk = new java.util.concurrent.CountDownLatch(1);
        ((rx.Scheduler) writes.get(null)).createWorker().schedule(() -> {
            try { slowDisk.await(); } catch (InterruptedException e) { }
        }); // writes queue behind a slow one, as on a busy disk
        settings.setIsRememberMeEnabled(true);
        settings.saveUsername("penguin");
        slowDisk.countDown();
        runUntil("the user name was not saved", () -> "penguin".equals(settings.getSavedUserName()));
    }
}
