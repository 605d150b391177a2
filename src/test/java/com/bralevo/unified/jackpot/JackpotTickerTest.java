package com.bralevo.unified.jackpot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.settle;
import static com.bralevo.unified.host.LobbyScreens.shown;
import static com.bralevo.unified.host.LobbyScreens.startMainScreen;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevo.casino.common.types.game.response.JackpotUpdateInfo;
import com.bralevo.casino.common.types.game.response.JackpotUpdates;
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesNotification;

import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.LobbyScreens;
import com.bralevo.unified.host.StandIns;
import com.bralevo.unified.login.nativelogin.LoginFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;
import java.util.HashMap;

/**
 * Logged out, the game tile whose game has a jackpot id (penguin_gold, fed as
 * penguin_gold_jp by the CDN's new_jackpotxml.php: 1234500 cents, step 1) shows the feed's amount,
 * and the shown amount grows by the feed's step as the replayed feed ticks; tiles without a
 * jackpot id show none. Logged in, the tile follows the gateway's JackpotUpdatesNotification pushes.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class JackpotTickerTest {

    @ClassRule
    public static final StandIns hosts = new StandIns();

    @Test
    public void tileShowsFeedJackpotAndTicks() throws Exception {
        MainActivity main = startMainScreen();
        View root = main.getWindow().getDecorView();
        View tile = tile(root, "Penguin Gold");
        TextView penguin = tile.findViewById(R.id.jackpot_value);
        runUntil("no jackpot on the Penguin Gold tile", () -> penguin.getText().length() > 0);
        String first = penguin.getText().toString();
        assertTrue("not the feed's amount: " + first, first.startsWith("€12,345."));
        assertEquals(View.VISIBLE, tile.findViewById(R.id.jackpot_view).getVisibility());
        runUntil("the ticker did not move from " + first, () -> cents(penguin) > cents(first));
        assertEquals("a tile without jackpot id shows one", 0,
                ((TextView) tile(root, "Dragon Reels").findViewById(R.id.jackpot_value)).getText().length());
    }

    @Test
    public void loggedInTileFollowsGatewayJackpotUpdates() throws Exception {
        MainActivity main = startMainScreen();
        main.findViewById(R.id.header_login_textview).performClick();
        settle();
        LoginFragment login = shown(main, LoginFragment.class);
        assertNotNull("Log in did not open the login screen", login);
        View form = login.getView();
        ((EditText) form.findViewById(R.id.username_field)).setText("penguin");
        ((EditText) form.findViewById(R.id.password_field)).setText("icefloe88");
        form.findViewById(R.id.login_btn).performClick();
        runUntil("the login screen stayed", () -> !login.isAdded());

        TextView penguin = tile(main.getWindow().getDecorView(), "Penguin Gold").findViewById(R.id.jackpot_value);
        push(2_000_000L);
        runUntil("the gateway's jackpot is not shown: " + penguin.getText(),
                () -> "€20,000.00".contentEquals(penguin.getText()));
        push(2_000_150L);
        runUntil("the update did not reach the tile: " + penguin.getText(),
                () -> "€20,001.50".contentEquals(penguin.getText()));
    }

    /** The gateway's jackpot notification: penguin_gold_jp at that amount for coin size 1. */
    private static void push(long cents) throws Exception {
        JackpotUpdates update = new JackpotUpdates();
        update.setCoinSize(1L);
        update.setJackpot(cents);
        JackpotUpdateInfo info = new JackpotUpdateInfo();
        info.setJackpotUpdates(new HashMap<>(Collections.singletonMap("penguin_gold_jp", Collections.singletonList(update))));
        assertTrue("no client connected", hosts.gateway.push(new JackpotUpdatesNotification(info)) > 0);
    }

    private static View tile(View root, String title) {
        View v = LobbyScreens.tile(root, title);
        assertNotNull("no tile " + title, v);
        return v;
    }

    private static long cents(TextView tv) {
        return cents(tv.getText().toString());
    }

    private static long cents(String shown) {
        String digits = shown.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
