package com.bralevo.unified.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.bralevo.unified.host.LobbyScreens.logInAndWait;
import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.settle;
import static com.bralevo.unified.host.LobbyScreens.shown;
import static com.bralevo.unified.host.LobbyScreens.startMainScreen;
import static com.bralevo.unified.host.LobbyScreens.texts;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.StandIns;
import com.bralevo.unified.login.forgotpassword.ForgotPasswordFragment;
import com.bralevo.unified.login.nativelogin.LoginFragment;

import java.text.SimpleDateFormat;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The login screens' features behind flags (overlay login/restore_lastlogin: restore_username_enabled
 * and last_login_enabled in Feature.json): the forgot password screen's restore username form,
 * which the gateway answers from the email and date of birth of the accounts it holds, and the last
 * login dialog after a second login, with the time of the first.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginFlagsTest {

    /**
     * The login/restore_lastlogin overlay turns on both restore_username_enabled and
     * last_login_enabled.
     */
    @ClassRule
    public static final StandIns hosts = new StandIns("login/restore_lastlogin");

    @Test
    public void restoreUsernameAnswersByEmailAndDateOfBirth() throws Exception {
        MainActivity main = startMainScreen();
        main.findViewById(R.id.header_login_textview).performClick();
        settle();
        shown(main, LoginFragment.class).getView().findViewById(R.id.forgot_password_textview).performClick();
        settle();
        ForgotPasswordFragment forgot = shown(main, ForgotPasswordFragment.class);
        View form = forgot.getView();
        ((EditText) form.findViewById(R.id.restore_username_date_of_birth_field)).setText("1990-02-01");
        ((EditText) form.findViewById(R.id.restore_username_email_field)).setText("emperor@example.com");
        form.findViewById(R.id.restore_username_send_btn).performClick();
        TextView error = (TextView) form.findViewById(R.id.restore_username_error_text);
        // No account held by the gateway has this email with that date of birth, so the form shows
        // an error.
        runUntil("no restore username error", () -> error.isShown() && error.getText().length() > 0);
        assertEquals("We could not send your username. Please check your details.", error.getText().toString());

        ((EditText) form.findViewById(R.id.restore_username_email_field)).setText("penguin@example.com");
        form.findViewById(R.id.restore_username_send_btn).performClick();
        // The confirmation is a child dialog of the forgot password fragment.
        runUntil("no restore username message", () -> PasLoginTest.dialog(forgot) != null && PasLoginTest.dialog(forgot).getView() != null);
        settle();
        assertEquals("[Your username has been sent to your email, OK]", texts(PasLoginTest.dialog(forgot).getView()).toString());
    }

    @Test
    public void secondLoginShowsTheFirstOnesTime() throws Exception {
        MainActivity main = startMainScreen();
        // The shown time only has second precision, so the lower bound is floored to a whole
        // second. For example, 1_000_000_123_456 ms becomes 1_000_000_123_000.
        long before = System.currentTimeMillis() / 1000 * 1000;
        logInAndWait(main, "penguin", "icefloe88");
        // Not floored: the shown time can only be at or before the real one.
        long after = System.currentTimeMillis();
        // A first login has no earlier login to report, so no dialog.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("lastLoginDialogTag"));
        PasLoginTest.logOut(main);
        runUntil("the header offers no Log in after the logout", () -> main.findViewById(R.id.header_login_textview).isShown());

        logInAndWait(main, "penguin", "icefloe88");
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("lastLoginDialogTag");
        assertTrue("no last login dialog", dialog != null && dialog.getView() != null);
        String message = texts(dialog.getView()).get(1);
        String greeting = "Hello penguin, your last login was on ";
        assertTrue(texts(dialog.getView()).toString(), message.startsWith(greeting));
        // The pattern includes the zone, so parsing does not depend on the test machine's zone.
        long shown = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss z").parse(message.substring(greeting.length())).getTime();
        // The time must fall within the first login's window, not the second's.
        assertTrue(message + " is not the first login's time", before <= shown && shown <= after);
    }
}
