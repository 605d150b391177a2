package com.bralevo.unified.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.bralevo.unified.host.LobbyScreens.find;
import static com.bralevo.unified.host.LobbyScreens.logIn;
import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.settle;
import static com.bralevo.unified.host.LobbyScreens.shown;
import static com.bralevo.unified.host.LobbyScreens.startMainScreen;
import static com.bralevo.unified.host.LobbyScreens.texts;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.StandIns;
import com.bralevo.unified.login.changepassword.ChangePasswordFragment;
import com.bralevo.unified.login.forgotpassword.ForgotPasswordFragment;
import com.bralevo.unified.login.nativelogin.LoginFragment;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_LoginByTokenRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Login through the player authentication service, as the shipped config has it: a wrong password
 * is refused with PAS's error, the right one opens a PAS session whose tokens log the player in at
 * the gateway and the header shows the player; the account PAS holds as GamStop self-excluded gets
 * the GamStop dialog; forgot password sends the date of birth and the email in their own fields,
 * and the password changed after it logs the player in; the menu's Log out ends the PAS session;
 * the terms PAS holds for a player come after the login: Decline leaves the player logged out,
 * Accept logs in.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PasLoginTest {

    /**
     * With no overlay, the hosts serve the shipped config, where login goes through PAS.
     */
    @ClassRule
    public static final StandIns hosts = new StandIns();

    @Test
    public void wrongPasswordIsRefusedByPasRightOneLogsIn() throws Exception {
        MainActivity main = startMainScreen();
        LoginFragment login = logIn(main, "penguin", "not-the-password");
        TextView error = (TextView) login.getView().findViewById(R.id.login_error_text);
        runUntil("no login error shown", () -> error.isShown() && error.getText().length() > 0);
        // PAS's text ends with a period, unlike the gateway's in NativeLoginTest, so this shows
        // which service answered.
        assertEquals("Invalid username or password.", error.getText().toString());
        // A refused login opens no PAS session.
        assertTrue(hosts.pas.sessions.toString(), !hosts.pas.sessions.containsValue("penguin"));

        ((EditText) login.getView().findViewById(R.id.password_field)).setText("icefloe88");
        // The same login screen is reused; the username typed before stays.
        login.getView().findViewById(R.id.login_btn).performClick();
        runUntil("the login screen stayed; PAS got " + hosts.pas.received(), () -> !login.isAdded());
        settle();
        assertEquals("penguin", ((TextView) main.findViewById(R.id.header_username)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.header_balance)).getText().toString().contains("250"));

        // the gateway's latest UMS login took the token that PAS issued to penguin's session for it
        JsonObject umsLogin = hosts.gateway.received().stream().map(m -> JsonParser.parseString(m).getAsJsonObject())
                .filter(m -> m.get("ID").getAsInt() == UMSGW_LoginByTokenRequest.ID).reduce((first, last) -> last).orElse(null);
        assertNotNull(hosts.gateway.received().toString(), umsLogin);
        // The session token the gateway got must be a key of PAS's token map, with the entry PAS
        // holds for penguin's session.
        assertEquals("penguin 4 Secret", hosts.pas.tokens.get(umsLogin.get("sessionToken").getAsString()));
        assertTrue(hosts.pas.sessions.containsValue("penguin"));
    }

    @Test
    public void selfExcludedAccountGetsTheGamStopDialog() throws Exception {
        MainActivity main = startMainScreen();
        LoginFragment login = logIn(main, "rockhopper", "pebbles77");
        // The GamStop dialog is a child of the login fragment.
        runUntil("no GamStop dialog", () -> dialog(login) != null && dialog(login).getView() != null);
        settle();
        // The dialog's text is exactly the message PAS holds for the account, followed by OK.
        assertEquals("[" + hosts.pas.selfExcluded.get("rockhopper") + ", OK]", texts(dialog(login).getView()).toString());
        // The login screen stays open: a self-excluded player is not logged in.
        assertTrue("the login screen closed", login.isAdded());
    }

    @Test
    public void forgotPasswordSendsDateOfBirthAndEmailThenChangeLogsIn() throws Exception {
        MainActivity main = startMainScreen();
        main.findViewById(R.id.header_login_textview).performClick();
        settle();
        shown(main, LoginFragment.class).getView().findViewById(R.id.forgot_password_textview).performClick();
        settle();
        ForgotPasswordFragment forgot = shown(main, ForgotPasswordFragment.class);
        assertNotNull("forgot password did not open", forgot);
        View form = forgot.getView();
        // restore username is off in the shipped config: none of its form shows
        assertTrue(texts(form).toString(), !form.findViewById(R.id.restore_username_send_btn).isShown());
        ((EditText) form.findViewById(R.id.username_field)).setText("gentoo");
        // the date of birth comes from the date picker that the field opens
        form.findViewById(R.id.date_of_birth_field).performClick();
        settle();
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) forgot.getChildFragmentManager()
                .findFragmentByTag("datePicker")).getDialog();
        // DatePicker months count from zero: (1990, 1, 1) is 1 February 1990, shown as 1990-02-01.
        picker.updateDate(1990, 1, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("1990-02-01", ((EditText) form.findViewById(R.id.date_of_birth_field)).getText().toString());
        ((EditText) form.findViewById(R.id.email_field)).setText("gentoo@example.com");
        form.findViewById(R.id.next_btn).performClick();

        // PAS found the details matching gentoo's: the app goes on to change the password
        runUntil("no change password screen; PAS got " + hosts.pas.received(), () -> shown(main, ChangePasswordFragment.class) != null);
        assertTrue(hosts.pas.received().toString(), hosts.pas.received().contains(
                "forgotPassword username=gentoo&dateOfBirth=1990-02-01&email=gentoo%40example.com"));

        // PAS stores the new password, and the player is logged in with it
        ChangePasswordFragment change = shown(main, ChangePasswordFragment.class);
        ((EditText) change.getView().findViewById(R.id.old_password_field)).setText("snowdrift5");
        ((EditText) change.getView().findViewById(R.id.new_password_field)).setText("krill2024");
        ((EditText) change.getView().findViewById(R.id.re_enter_new_password_field)).setText("krill2024");
        change.getView().findViewById(R.id.submit_btn).performClick();
        runUntil("no password changed message", () -> dialog(change) != null && dialog(change).getView() != null);
        settle();
        assertEquals("[Your password has been changed, OK]", texts(dialog(change).getView()).toString());
        // PAS now holds the new password for gentoo.
        assertEquals("krill2024", hosts.pas.accounts.get("gentoo"));
        // The OK in the password changed dialog logs the player in with the new password.
        dialog(change).getView().findViewById(R.id.positive_button).performClick();
        settle();
        assertEquals("gentoo", ((TextView) main.findViewById(R.id.header_username)).getText().toString());
    }

    @Test
    public void logOutEndsThePasSession() throws Exception {
        MainActivity main = startMainScreen();
        LoginFragment login = logIn(main, "penguin", "icefloe88");
        runUntil("the login screen stayed", () -> !login.isAdded());
        assertTrue(hosts.pas.sessions.containsValue("penguin"));

        logOut(main);
        runUntil("the header offers no Log in after the logout", () -> main.findViewById(R.id.header_login_textview).isShown());
        assertTrue(hosts.pas.sessions.toString(), !hosts.pas.sessions.containsValue("penguin"));
        assertTrue(hosts.pas.received().toString(), hosts.pas.received().contains("logout "));
    }

    @Test
    public void termsAfterTheLoginDeclineLeavesLoggedOutAcceptLogsIn() throws Exception {
        // the regulation of the pas/terms overlay asks the player (the shipped one accepts unasked)
        hosts.cdn.overlay("pas/terms");
        MainActivity main = startMainScreen();
        LoginFragment login = logIn(main, "chinstrap", "seaspray3");
        runUntil("no terms dialog", () -> dialog(login) != null && dialog(login).getView() != null);
        settle();
        assertEquals("[Terms and conditions, Decline, Accept]", texts(dialog(login).getView()).toString());
        dialog(login).getView().findViewById(R.id.negative_button).performClick();
        settle();
        assertTrue("the login screen closed", login.isAdded());
        // After Decline the middle layer's user state is still logged out.
        assertTrue(!((LobbyApplication) main.getApplication()).getMiddleLayer().getUserService().getUserState().isLoggedIn);
        // PAS still holds terms for chinstrap, so the next login asks again.
        assertEquals("tc-2", hosts.pas.terms.get("chinstrap"));

        // The fields are still filled in, so pressing Log in again repeats the same login.
        login.getView().findViewById(R.id.login_btn).performClick();
        runUntil("no terms dialog again", () -> dialog(login) != null && dialog(login).getView() != null);
        dialog(login).getView().findViewById(R.id.positive_button).performClick();
        runUntil("the login screen stayed; PAS got " + hosts.pas.received(), () -> !login.isAdded());
        settle();
        assertEquals("chinstrap", ((TextView) main.findViewById(R.id.header_username)).getText().toString());
        // Accepting removes the terms PAS held for the player.
        assertTrue(hosts.pas.terms.toString(), !hosts.pas.terms.containsKey("chinstrap"));
    }

    /** The menu's Log out, confirmed in its dialog. */
    static void logOut(MainActivity main) {
        main.findViewById(R.id.menu_button).performClick();
        settle();
        ViewGroup items = main.findViewById(R.id.menuItemsContainer);
        View label = find(items, "Log out");
        assertNotNull("no Log out in the menu: " + texts(items), label);
        // Climbs from the label up to the container's direct child, the menu row, and clicks that
        // row. The loop ends because find searched inside items.
        while (label.getParent() != items) {
            label = (View) label.getParent();
        }
        label.performClick();
        settle();
        // The confirmation is in the activity's fragment manager, not the menu's.
        DialogFragment confirm = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("LogoutConfirmationDialog");
        assertNotNull("no logout confirmation", confirm);
        confirm.getView().findViewById(R.id.positive_button).performClick();
        settle();
    }

    /**
     * Returns the first DialogFragment among the parent's child fragments, or null while none is
     * added.
     */
    static DialogFragment dialog(Fragment parent) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                return (DialogFragment) f;
            }
        }
        return null;
    }
}
