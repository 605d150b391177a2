package com.bralevo.unified.dialogs;

import static org.junit.Assert.assertNotNull;
import static com.bralevo.unified.host.LobbyScreens.find;
import static com.bralevo.unified.host.LobbyScreens.logInAndWait;
import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.settle;
import static com.bralevo.unified.host.LobbyScreens.shown;
import static com.bralevo.unified.host.LobbyScreens.startMainScreen;
import static com.bralevo.unified.host.LobbyScreens.tap;
import static com.bralevo.unified.host.LobbyScreens.texts;
import static com.bralevo.unified.host.LobbyScreens.tile;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;

import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.dialogs.alert.AlertDialogFragmentSupport;
import com.bralevo.unified.gamedetails.GameDetailsFragment;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.StandIns;
import com.bralevo.unified.multiple.MultipleGamesActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Bonus confirmations the gateway pushes into the player's window session: one held for the
 * player shows over the main screen after the login, another pushed during an HTML5 game shows
 * over the game; Accept on each sends the player's answer for that bonus to the gateway.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BonusConfirmationTest {

    @ClassRule
    public static final StandIns hosts = new StandIns();

    @Test
    public void acceptAnswersTheGatewayOverTheLobbyAndOverAnHtml5Game() throws Exception {
        // The confirmation is queued before the main screen starts, so it must already be waiting
        // for this player when the login completes rather than pushed into a live session.
        hosts.gateway.bonusConfirmations.put("bonus-7", "Claim 20 free spins?");
        MainActivity main = startMainScreen();
        logInAndWait(main, "penguin", "icefloe88");
        // Right after the login the fragment or its view can still be null, so both are checked
        // before its texts are read.
        runUntil("no bonus confirmation over the main screen", () -> {
            AlertDialogFragmentSupport alert = shown(main, AlertDialogFragmentSupport.class);
            return alert != null && alert.getView() != null && texts(alert.getView()).contains("Claim 20 free spins?");
        });
        find(shown(main, AlertDialogFragmentSupport.class).getView(), "Accept").performClick();
        runUntil("the lobby's answer did not reach the gateway: " + hosts.gateway.received(), () -> accepted("bonus-7"));
        settle();

        tap(tile(main.findViewById(R.id.games_list), "Penguin Gold").findViewById(R.id.ripple_effect_button));
        GameDetailsFragment details = shown(main, GameDetailsFragment.class);
        assertNotNull("the game details did not open", details);
        details.getView().findViewById(R.id.play_demo_btn).performClick();
        // Waits up to ten seconds of wall time. A null result means the demo button started no
        // activity.
        Intent next = HostTestRunner.nextStartedActivity(main, System.currentTimeMillis() + 10_000);
        assertNotNull("the HTML5 game did not start", next);
        // Robolectric does not launch the started intent itself. Building the game activity from
        // that intent with setup() is what puts the game screen up.
        MultipleGamesActivity games = Robolectric.buildActivity(MultipleGamesActivity.class, next).setup().get();
        settle();

        hosts.gateway.pushBonusConfirmation("bonus-8", "Claim 5 more spins?");
        // A one-element array lets the lambda hand the found fragment back out, since a local it
        // captures must stay effectively final.
        Fragment[] dialog = new Fragment[1];
        runUntil("no bonus confirmation over the HTML5 game", () -> {
            dialog[0] = games.getFragmentManager().findFragmentByTag("BonusDialogTag");
            return dialog[0] != null && dialog[0].getView() != null && texts(dialog[0].getView()).contains("Claim 5 more spins?");
        });
        View accept = find(dialog[0].getView(), "Accept");
        accept.performClick();
        runUntil("the game's answer did not reach the gateway: " + hosts.gateway.received(), () -> accepted("bonus-8"));
    }

    private static boolean accepted(String bonus) {
        // The key is matched exactly as spelled here. The bonus id and accept:true must both
        // appear in the same message, so an answer to another bonus does not count.
        return hosts.gateway.received().stream().anyMatch(m -> m.contains("\"bonusIdenifier\":\"" + bonus + "\"") && m.contains("\"accept\":true"));
    }
}
