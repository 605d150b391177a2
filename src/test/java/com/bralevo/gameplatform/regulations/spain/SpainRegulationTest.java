package com.bralevo.gameplatform.regulations.spain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo;
import com.bralevo.gameplatform.NCGamePlatform;
import com.bralevo.gameplatform.event.regulation.GameBalanceChangeEvent;
import com.bralevo.gameplatform.event.regulation.SetSpainRegulationsLimitsEvent;
import com.bralevo.gameplatform.regulations.AbstractRegulation;
import com.bralevo.gameplatform.regulations.RegulationAction;
import com.bralevo.gameplatform.regulations.RegulationCallback;
import com.bralevo.gameplatform.regulations.RegulationGame;
import com.bralevo.unified.commons.dialogs.spain.SpainDialogsEvent;
import com.bralevo.unified.commons.model.RegulationType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.Completable;
import rx.subjects.PublishSubject;

/**
 * Spain: the player sets a session loss and time limit before playing; a bet over the loss left
 * is refused, the limit's end closes the session and excludes the player for the chosen time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpainRegulationTest {

    private RegulationGame game;
    private AbstractRegulation spain;

    private void start(boolean tableGame) throws Exception {
        game = new RegulationGame(RegulationType.ES, tableGame);
        spain = game.createRegulation();
        spain.onResume(Completable.complete());
        game.gameContext.getGameUiState().mainMenuVisiblity(true);
        notBusy(true);
    }

    @After
    public void stop() {
        if (spain != null) {
            spain.onPause();
            spain.onDestroy();
        }
    }

    private void notBusy(boolean notBusy) {
        game.gameContext.getGameUiState().mainMenuEnabled(notBusy);
    }

    /** A balance change request from the game, handled as the messenger does. */
    private boolean balanceChange(long cents) {
        boolean allowed = spain.canSpin(cents);
        if (allowed) {
            game.bus.post(new GameBalanceChangeEvent(cents));
        } else {
            spain.sendAction(RegulationAction.SHOW_BET_IS_TOO_HIGH_DIALOG, null);
        }
        return allowed;
    }

    @Test
    public void theLossLimitRefusesBetsOverItAndEndsTheSessionWhenUsedUp() throws Exception {
        start(false);
        NCGamePlatform.get().getGamePreferences().storeSelfExclusionTimeInMinutes(30);
        PublishSubject<SpainDialogsEvent> limitsDialog = PublishSubject.create();
        game.answers.put("SpainDialogs.showLimitsDialog", limitsDialog);

        // The game starts by asking for the limits; its messages wait while the dialog is open.
        assertFalse(spain.canShowWindowSessionDialogs());
        assertTrue(spain.sendAction(RegulationAction.SHOW_LIMITS, null));
        List<String> shown = new ArrayList<>();
        spain.handleGameMessage(() -> shown.add("welcome"));
        assertEquals(Collections.emptyList(), shown);

        // 10.00 loss in one hour, a notice every ten minutes.
        limitsDialog.onNext(new SpainDialogsEvent(1000L, 3600, 600, 0L, 0L));
        assertEquals(Arrays.asList("welcome"), shown);
        assertTrue(spain.canShowWindowSessionDialogs());
        assertEquals(Arrays.asList("IGameService.setSessionLimits(win-7, 60, 1000)"), game.calls("IGameService."));
        assertEquals(Arrays.asList("SpainDialogs.showLimitsDialog(Activity)"), game.calls("SpainDialogs."));

        // Bets come off the loss left at once; the player is warned at a fifth of it.
        assertTrue(balanceChange(-500));
        assertTrue(game.calls("SpainDialogs.showLoss").isEmpty());
        assertTrue(balanceChange(-300));
        assertEquals(Arrays.asList("SpainDialogs.showLossLimitProximityDialog(Activity)"),
                game.calls("SpainDialogs.showLoss"));

        // 2.00 left: a 3.00 bet is refused, a 2.00 bet is the last one allowed.
        assertFalse(balanceChange(-300));
        assertEquals(1, game.calls("SpainDialogs.showBetIsTooHighDialog").size());
        notBusy(false);
        assertTrue(balanceChange(-200));
        // A win during the spin counts once the game is idle again, before the limit is checked.
        game.bus.post(new GameBalanceChangeEvent(50));
        assertFalse(spain.canSpin(-50));
        notBusy(true);
        assertTrue(game.calls("SpainDialogs.showLossDialog").isEmpty());
        assertTrue(spain.canSpin(-50));
        assertFalse(spain.canSpin(-51));

        // The last 0.50 lost: the session ends with its summary and the player is excluded.
        notBusy(false);
        assertTrue(balanceChange(-50));
        notBusy(true);
        assertEquals(Arrays.asList("SpainDialogs.showLossDialog(Activity, [10.50, 0.50])"),
                game.calls("SpainDialogs.showLossDialog"));
        assertEquals("IGameService.selfExclude(win-7, 30)", game.calls("IGameService.").get(1));
    }

    /** After the player sets new limits, nearing the new loss limit warns them again. */
    @Test
    public void newLimitsWarnAgainWhenTheirLossLimitIsNear() throws Exception {
        start(false);
        // As the limits dialog posts them: 10.00 loss in one hour; 8.00 lost brings the warning.
        game.bus.post(new SetSpainRegulationsLimitsEvent(1000, 3600, 600, 0, 0));
        assertTrue(balanceChange(-800));
        assertEquals(1, game.calls("SpainDialogs.showLossLimitProximityDialog").size());

        // New limits of 20.00: the warning comes again once 4.00 or less is left.
        game.bus.post(new SetSpainRegulationsLimitsEvent(2000, 3600, 600, 0, 0));
        assertTrue(balanceChange(-1500));
        assertEquals(1, game.calls("SpainDialogs.showLossLimitProximityDialog").size());
        assertTrue(balanceChange(-100));
        assertEquals(Arrays.asList("SpainDialogs.showLossLimitProximityDialog(Activity)",
                "SpainDialogs.showLossLimitProximityDialog(Activity)"),
                game.calls("SpainDialogs.showLossLimitProximityDialog"));
    }

    @Test
    public void aTableGameIsNeverRefusedButItsTimeLimitEndsTheSession() throws Exception {
        start(true);
        NCGamePlatform.get().getGamePreferences().storeSelfExclusionTimeInMinutes(15);
        CountDownLatch excluded = new CountDownLatch(1);
        game.answers.put("IGameService.selfExclude", (RegulationGame.Answer) args -> {
            excluded.countDown();
            return null;
        });
        // As the limits dialog posts them: 1.00 loss, one second.
        game.bus.post(new SetSpainRegulationsLimitsEvent(100, 1, 600, 0, 0));

        assertTrue(spain.canSpin(-500));
        assertTrue(excluded.await(20, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("SpainDialogs.showTimeoutDialog(Activity, [0.00, 0.00])"),
                game.calls("SpainDialogs."));
        assertEquals(Arrays.asList("IGameService.setSessionLimits(win-7, 0, 100)",
                "IGameService.selfExclude(win-7, 15)"), game.calls("IGameService."));
    }

    @Test
    public void anotherGameActiveIsReportedAndAnsweredThroughItsDialog() throws Exception {
        start(false);
        ErrorNotificationInfo error = new ErrorNotificationInfo();
        error.setErrorCode(761L);
        error.setErrorParams(new ArrayList<>(Arrays.asList("code", "761", "message", "Close the other game")));
        List<String> answered = new ArrayList<>();
        RegulationCallback callback = new RegulationCallback() {
            @Override
            public void onSuccess() {
                answered.add("ok");
            }
        };

        assertTrue(spain.handleErrorNotification(error, null));
        assertEquals(Arrays.asList("SpainDialogs.showInfoMessageDialog(Activity, Close the other game)"),
                game.calls("SpainDialogs."));

        assertTrue(spain.handleErrorNotification(error, callback));
        assertEquals(Arrays.asList("CommonDialogs.showMessageDialog(Activity, spainAnotherGameActive, 48, "
                + "Close the other game, null)"), game.calls("CommonDialogs."));
        assertTrue(answered.isEmpty());
        spain.onAlertButtonClicked(48, 107, null);
        assertEquals(Arrays.asList("ok"), answered);

        error.setErrorCode(147L);
        assertFalse(spain.handleErrorNotification(error, callback));
    }
}
