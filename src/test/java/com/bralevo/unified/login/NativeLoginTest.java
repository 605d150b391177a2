package com.bralevo.unified.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.host.ConfigServer;
import com.bralevo.unified.host.GatewayServer;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.login.nativelogin.LoginFragment;
import com.bralevo.unified.splashscreen.SplashScreenActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Job 8: the header's "Log in" opens the native login screen; a wrong password for the gateway's
 * test account shows the gateway's error, the right one logs in over the gateway (UMS login,
 * player info, casino token login) and the header then shows the user name and the balance the
 * gateway pushed instead of "Log in".
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NativeLoginTest {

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
    public void wrongPasswordShowsTheErrorRightOneShowsTheUserInTheHeader() throws Exception {
        MainActivity main = startMainScreen();
        View headerLogin = main.findViewById(R.id.header_login_textview);
        assertTrue("no visible Log in in the header", headerLogin != null && headerLogin.isShown());

        headerLogin.performClick();
        settle(500);
        LoginFragment login = (LoginFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LoginFragment).findFirst().orElse(null);
        assertNotNull("Log in did not open the login screen", login);
        View form = login.getView();

        ((EditText) form.findViewById(R.id.username_field)).setText("penguin");
        ((EditText) form.findViewById(R.id.password_field)).setText("not-the-password");
        form.findViewById(R.id.login_btn).performClick();
        TextView error = (TextView) form.findViewById(R.id.login_error_text);
        waitFor(() -> error.isShown() && error.getText().length() > 0);
        assertEquals("Invalid username or password", error.getText().toString());
        assertEquals("", ((EditText) form.findViewById(R.id.password_field)).getText().toString());

        ((EditText) form.findViewById(R.id.password_field)).setText("icefloe88");
        form.findViewById(R.id.login_btn).performClick();
        waitFor(() -> !login.isAdded());
        settle(500);

        TextView userName = (TextView) main.findViewById(R.id.header_username);
        TextView balance = (TextView) main.findViewById(R.id.header_balance);
        assertTrue("the header shows no user name", userName != null && userName.isShown());
        assertEquals("penguin", userName.getText().toString());
        assertTrue("the header shows no balance: " + balance.getText(),
                balance.isShown() && balance.getText().toString().contains("250"));
        assertTrue("the header still offers Log in", !main.findViewById(R.id.header_login_textview).isShown());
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
        settle(500);
        return main;
    }

    /** Runs the main looper along with the real clock (the login runs on background threads) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; gateway got " + gateway.received(), System.currentTimeMillis() < deadline);
            settle(50);
            Thread.sleep(50);
        }
    }

    private static void settle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
