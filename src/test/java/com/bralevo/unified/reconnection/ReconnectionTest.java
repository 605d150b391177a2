package com.bralevo.unified.reconnection;

import static com.bralevo.unified.host.LobbyScreens.logInAndWait;
import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.settle;
import static com.bralevo.unified.host.LobbyScreens.startMainScreen;
import static com.bralevo.unified.host.LobbyScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.bralevo.casino.gateway.game.messages.BrokenGamesListRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_LoginByTokenRequest;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.dialogs.ReconnectionDialogs;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.LobbyScreens;
import com.bralevo.unified.host.StandIns;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * With a player logged in on the main screen the network goes away and the gateway drops
 * the connection together (the app shows one no connection dialog); when the network is back and
 * the gateway accepts again the app connects anew and logs the player in again, the dialog goes
 * away and the gateway answers the app's requests again.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReconnectionTest {

    @ClassRule
    public static final StandIns hosts = new StandIns();

    private static DialogFragment noConnectionDialog(MainActivity main) {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(ReconnectionDialogs.NO_CONNECTION_DIALOG);
    }

    private static long noConnectionDialogs(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> ReconnectionDialogs.NO_CONNECTION_DIALOG.equals(f.getTag())).count();
    }

    /** The device's network as the connectivity service reports it, then the system's broadcast. */
    private static void network(NetworkInfo active) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(active);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The main screen with the player penguin logged in. */
    private static MainActivity loggedIn() throws Exception {
        MainActivity main = startMainScreen();
        logInAndWait(main, "penguin", "icefloe88");
        return main;
    }

    /** The app's first main screen reconnects once when it resumes. */
    @Test
    public void theMainScreensStartReconnectsOnce() throws Exception {
        startMainScreen();
        HostTestRunner.runUntil(System.currentTimeMillis() + 3_000, () -> false);
        assertEquals("[true]", LobbyScreens.connectionTold().toString());
    }

    /** The main screen resumed again (the player left the app and came back) keeps its connection. */
    @Test
    public void theMainScreensLaterResumeDoesNotReconnect() throws Exception {
        ActivityController<MainActivity> main = LobbyScreens.mainScreen();
        main.pause().stop();
        main.start().resume();
        HostTestRunner.runUntil(System.currentTimeMillis() + 3_000, () -> false);
        assertEquals("[true]", LobbyScreens.connectionTold().toString());
    }

    @Test
    public void connectionLostDialogThenReconnect() throws Exception {
        MainActivity main = loggedIn();

        NetworkInfo online = ((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

        // the network goes and the gateway drops the connection together, as on a device
        network(null);
        hosts.gateway.dropConnections();
        runUntil("no connection dialog after the network went away", () -> noConnectionDialog(main) != null
                && noConnectionDialog(main).getDialog() != null);
        settle();
        assertEquals("no connection dialogs", 1, noConnectionDialogs(main));
        List<String> shown = texts(noConnectionDialog(main).getDialog().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("No internet connection") && shown.contains("Retry"));

        int before = hosts.gateway.received().size();
        hosts.gateway.start();
        network(online);
        runUntil("the dialog stayed after the gateway accepted again", () -> noConnectionDialogs(main) == 0);

        // on the new connection the app logged the player in again and its requests were answered
        List<String> after = hosts.gateway.received().subList(before, hosts.gateway.received().size());
        assertTrue(after.toString(), after.stream().anyMatch(m -> m.contains("\"userName\":\"penguin\"")
                && m.contains("\"ID\":" + UMSGW_LoginByTokenRequest.ID)));
        assertTrue(after.toString(), after.stream().anyMatch(m -> m.contains("\"ID\":" + BrokenGamesListRequest.ID)));
        settle();
        assertEquals("penguin", ((TextView) main.findViewById(R.id.header_username)).getText().toString());
    }

    /**
     * The gateway comes back only after the automatic reconnect on the network's return failed
     * (the cannot connect dialog shows): Retry on the no connection dialog connects anew and logs
     * the player in again.
     */
    @Test
    public void retryReconnectsAfterFailedReconnect() throws Exception {
        MainActivity main = loggedIn();
        NetworkInfo online = ((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        network(null);
        hosts.gateway.dropConnections();
        runUntil("no connection dialog after the network went away", () -> noConnectionDialog(main) != null
                && noConnectionDialog(main).getDialog() != null);

        // the network is back while the gateway still refuses: the automatic reconnect fails
        network(online);
        runUntil("no cannot connect dialog while the gateway refused",
                () -> main.getSupportFragmentManager().findFragmentByTag(ReconnectionDialogs.CANNOT_CONNECT_DIALOG) != null);

        int before = hosts.gateway.received().size();
        hosts.gateway.start();
        noConnectionDialog(main).getDialog().findViewById(R.id.positive_button).performClick();
        runUntil("Retry did not reconnect", () -> noConnectionDialogs(main) == 0);
        List<String> after = hosts.gateway.received().subList(before, hosts.gateway.received().size());
        assertTrue(after.toString(), after.stream().anyMatch(m -> m.contains("\"userName\":\"penguin\"")
                && m.contains("\"ID\":" + UMSGW_LoginByTokenRequest.ID)));
    }
}
