package com.bralevo.gameplatform.regulations.prt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralevo.gameplatform.event.regulation.GameBalanceChangeEvent;
import com.bralevo.gameplatform.regulations.AbstractRegulation;
import com.bralevo.gameplatform.regulations.RegulationAction;
import com.bralevo.gameplatform.regulations.RegulationCallback;
import com.bralevo.gameplatform.regulations.RegulationGame;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.RegulationType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.Completable;

/**
 * Portugal: no limits to set and no bet refused, but leaving a game shows the session's bets and
 * wins, and the game closes only once the player has acknowledged them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PortugalRegulationTest {

    private AbstractRegulation portugal;

    @After
    public void stop() {
        // Resets the localization strings so this test's template does not reach other tests.
        I18N.get().setFiles(null, null, null);
        if (portugal != null) {
            portugal.onPause();
            portugal.onDestroy();
        }
    }

    @Test
    public void leavingTheGameShowsTheSessionBetsAndWinsBeforeClosing() throws Exception {
        // [bets] and [wins] are replaced by the formatted session totals.
        I18N.get().setFiles("en", "{\"GAMEUI_SPAIN_REGULATION_GAME_SESSION_END\":\"Bets [bets], wins [wins].\"}", null);
        RegulationGame game = new RegulationGame(RegulationType.PRT, false);
        portugal = game.createRegulation();
        portugal.onResume(Completable.complete());
        // The game is idle, with its menu shown and enabled.
        game.gameContext.getGameUiState().mainMenuVisiblity(true).mainMenuEnabled(true);

        // Asked for limits, the regulation takes the request and shows nothing.
        assertTrue(portugal.sendAction(RegulationAction.SHOW_LIMITS, null));
        // Negative changes count as bets and positive ones as wins. Bets of 250 + 250 + 1,000,000
        // cents are 10005.00 and wins of 100 cents are 1.00, as the exit dialog shows.
        for (long cents : new long[]{-250, -250, 100, -1_000_000}) {
            assertTrue(portugal.canSpin(cents));
            game.bus.post(new GameBalanceChangeEvent(cents));
        }
        assertTrue(game.calls("CommonDialogs.").isEmpty());

        List<String> closed = new ArrayList<>();
        assertTrue(portugal.sendAction(RegulationAction.SHOW_EXIT_DIALOG, new RegulationCallback() {
            @Override
            public void onSuccess() {
                closed.add("closed");
            }
        }));
        assertEquals(Arrays.asList("CommonDialogs.showMessageDialog(Activity, portugalRegulationExitDialog, 53, "
                + "Bets 10005.00, wins 1.00., null)"), game.calls("CommonDialogs."));
        assertTrue(closed.isEmpty());
        // A click on another dialog id does not close the game.
        portugal.onAlertButtonClicked(41, 107, null);
        assertTrue(closed.isEmpty());
        portugal.onAlertButtonClicked(53, 107, null);
        assertEquals(Arrays.asList("closed"), closed);
    }
}
