package com.bralevo.middle.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.bralevo.unified.host.LobbyScreens.find;
import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.settle;
import static com.bralevo.unified.host.LobbyScreens.shown;
import static com.bralevo.unified.host.LobbyScreens.startMainScreen;
import static com.bralevo.unified.host.LobbyScreens.texts;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.StandIns;
import com.bralevo.unified.login.nativelogin.LoginFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Xtremepush at logout: with Xtremepush named in the SDK config (and a menu with a logout item), a
 * player who logged in logs out from the menu; each push SDK is told, and the app goes on.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class XtremePushLogoutTest {

    @ClassRule
    public static final StandIns hosts = new StandIns("push/xtremepush");

    @Test
    public void logoutFromTheMenuLeavesTheAppRunning() throws Exception {
        // what would end the app's process: an exception that reaches a thread's end (the main
        // thread's, from the app's Rx subscriptions)
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler system = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            logInAndOut();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(system);
        }
        assertEquals("the app crashed", new ArrayList<Throwable>(), crashes);
    }

    private static void logInAndOut() throws Exception {
        MainActivity main = startMainScreen();
        MiddleLayer middle = ((LobbyApplication) main.getApplication()).getMiddleLayer();
        main.findViewById(R.id.header_login_textview).performClick();
        settle();
        View form = shown(main, LoginFragment.class).getView();
        ((EditText) form.findViewById(R.id.username_field)).setText("penguin");
        ((EditText) form.findViewById(R.id.password_field)).setText("icefloe88");
        form.findViewById(R.id.login_btn).performClick();
        runUntil("not logged in", () -> middle.getUserService().getUserState().isLoggedIn);
        settle();

        main.findViewById(R.id.menu_button).performClick();
        settle();
        ViewGroup items = main.findViewById(R.id.menuItemsContainer);
        View logout = find(items, I18N.get("LOBBY_MENU_LOGOUT"));
        assertNotNull("no logout in the menu: " + texts(items), logout);
        while (logout.getParent() != items) {
            logout = (View) logout.getParent();
        }
        logout.performClick();
        settle();
        Fragment confirm = main.getSupportFragmentManager().findFragmentByTag("LogoutConfirmationDialog");
        assertNotNull("logout asked no confirmation", confirm);
        assertTrue(confirm.getView().findViewById(R.id.positive_button).performClick());

        // the logout ends when the gateway answers; the header then offers Log in again
        runUntil("the header offers no Log in", () -> main.findViewById(R.id.header_login_textview).isShown());
        settle();
        assertFalse(middle.getUserService().getUserState().isLoggedIn);
        assertFalse(main.isFinishing());
    }
}
