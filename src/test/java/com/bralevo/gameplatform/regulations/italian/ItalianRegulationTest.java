package com.bralevo.gameplatform.regulations.italian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bralevo.casino.common.types.game.response.GetBonusesByContextInfo;
import com.bralevo.casino.common.types.game.response.RegulatorLoginInfo;
import com.bralevo.casino.common.types.game.response.TableBalanceInfo;
import com.bralevo.casino.common.types.game.response.TableMoneyTransactionInfo;
import com.bralevo.casino.gateway.game.messages.GetBonusesByContextResponse;
import com.bralevo.casino.gateway.game.messages.RegulatorLoginResponse;
import com.bralevo.casino.gateway.game.messages.TableBalanceResponse;
import com.bralevo.casino.gateway.game.messages.TableMoneyTransactionResponse;
import com.bralevo.gameplatform.event.regulation.GameAutoPlayStartEvent;
import com.bralevo.gameplatform.platform.Platform;
import com.bralevo.gameplatform.regulations.RegulationGame;
import com.bralevo.unified.commons.dialogs.italy.BringMoneyEvent;
import com.bralevo.unified.commons.dialogs.italy.ModeChooseEvent;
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
import rx.subjects.PublishSubject;

/**
 * Italy: a game plays only with money brought from the lobby balance into the game session, in
 * real money mode or in game bonus mode, up to a limit per session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ItalianRegulationTest {

    private RegulationGame game;
    private ItalianRegulation italy;

    /**
     * Real mode, with bonus mode available. The balance reply is what getBonusesByContext returns,
     * e.g. start(50.0, 0.0) gives money and no bonus.
     */
    private void start(double realMoney, double bonusMoney) throws Exception {
        game = new RegulationGame(RegulationType.IT, false);
        game.realMode = true;
        game.answers.put("IRegulationManager.gameAvailableInBonusMode", true);
        GetBonusesByContextInfo balance = new GetBonusesByContextInfo();
        balance.setMonetaryBalance(realMoney);
        balance.setFunBalance(bonusMoney);
        balance.setFsbBalance(0);
        game.replies.put(GetBonusesByContextResponse.class, new GetBonusesByContextResponse(balance));
        italy = (ItalianRegulation) game.createRegulation();
        // The Platform proxy records the activity indicator calls.
        italy.injectPlatform(game.fake(Platform.class));
        italy.onResume(Completable.complete());
    }

    @After
    public void stop() {
        if (italy != null) {
            // Undoes the onResume from start.
            italy.onPause();
            italy.onDestroy();
        }
    }

    /** The regulator login of the game session, with what was brought into it so far. */
    private void login(double broughtCents) {
        RegulatorLoginInfo login = new RegulatorLoginInfo();
        // In cents: 100_000 is 1000.00, the amount the reached-limit dialog reports.
        login.setTotalTransferAmountInCents(broughtCents);
        login.setTotalTransferFSBs(0);
        game.push(RegulatorLoginResponse.class).onNext(new RegulatorLoginResponse(login));
        // Runs what the login posted to the main looper before the asserts read the calls.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPlayerWithMoneyOnlyBringsRealMoneyUpToTheSessionLimit() throws Exception {
        start(50.0, 0.0);
        PublishSubject<BringMoneyEvent> bringDialog = PublishSubject.create();
        // The dialog returns this subject, so the test decides when and what the player brings.
        game.answers.put("ItalyDialogs.showBringRealMoneyDialog", bringDialog);
        TableMoneyTransactionInfo transaction = new TableMoneyTransactionInfo();
        transaction.setLastRopCode("ROP-1");
        game.replies.put(TableMoneyTransactionResponse.class, new TableMoneyTransactionResponse(transaction));

        // Nothing but money: no mode to choose, the game asks how much to bring.
        login(0);
        assertEquals(Arrays.asList("ItalyDialogs.showBringRealMoneyDialog(Activity, ItalyModel)"),
                game.calls("ItalyDialogs."));
        assertTrue(italy.hasMoneyToBring());

        // The event's first amount, 2000, goes to tableMoneyTransaction as it is.
        bringDialog.onNext(new BringMoneyEvent(2000, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The balance request made at resume comes first.
        assertEquals(Arrays.asList("IGameService.getBonusesByContext(null)",
                "IGameService.tableMoneyTransaction(2000, 0)"), game.calls("IGameService."));
        assertEquals("ItalyDialogs.showTransactionResult(Activity, 2000, ROP-1)", game.calls("ItalyDialogs.").get(1));
        assertEquals(Arrays.asList("Platform.showActivityIndicatorView()", "Platform.hideActivityIndicatorView()"),
                game.calls("Platform."));

        // The money on the table is the game's balance in real play.
        TableBalanceInfo table = new TableBalanceInfo();
        table.setBalance(2000.0);
        game.push(TableBalanceResponse.class).onNext(new TableBalanceResponse(table));
        assertEquals("IMessenger.request({\"classifier\" : \"ISetGameBalanceRequest\", \"amount\": 2000 }, null)",
                game.calls("IMessenger.").get(0));
        assertEquals(2000, italy.getBalance());
        italy.setBalance(1500);
        // In real mode the balance set goes to the table balance, and the game balance stays 0.
        assertEquals(1500, game.user.getBalanceInfo().getTableBalance());
        assertEquals(0, game.user.getBalanceInfo().getGameBalance());

        // Once 1000.00 was brought in the session, bringing more is refused.
        login(100_000);
        // The login at the limit shows nothing by itself; the refusal comes when the bring dialog
        // is asked for.
        assertEquals(2, game.calls("ItalyDialogs.").size());
        italy.showBringDialog();
        assertEquals(Arrays.asList("ItalyDialogs.showBringRealMoneyDialog(Activity, ItalyModel)",
                "ItalyDialogs.showTransactionResult(Activity, 2000, ROP-1)",
                "ItalyDialogs.showReachedLimitDialog(Activity, 100000)"), game.calls("ItalyDialogs."));
    }

    @Test
    public void aPlayerWithBonusMoneyChoosesTheModeThatDecidesWhatCanBeBrought() throws Exception {
        // No money but some bonus, so the mode must be chosen first.
        start(0.0, 3.0);
        PublishSubject<ModeChooseEvent> modeDialog = PublishSubject.create();
        game.answers.put("ItalyDialogs.showModeChooseDialog", modeDialog);

        login(0);
        assertEquals(Arrays.asList("ItalyDialogs.showModeChooseDialog(Activity)"), game.calls("ItalyDialogs."));

        modeDialog.onNext(new ModeChooseEvent(1, false));
        assertEquals(Arrays.asList("IMessenger.request({\"classifier\":\"SwitchGameModeRequest\", \"mode\":\"game_bonus\"}, null)"),
                game.calls("IMessenger."));
        assertTrue(italy.hasMoneyToBring());
        // In fun mode the game's balance is the lobby's game balance.
        game.realMode = false;
        italy.setBalance(300);
        assertEquals(300, game.user.getBalanceInfo().getGameBalance());
        assertEquals(0, game.user.getBalanceInfo().getTableBalance());
        game.realMode = true;

        // The bonus session's limit dialog: only its positive button switches to real money.
        italy.onAlertButtonClicked(26, 108, null);
        // Another button on that dialog sends no request.
        assertEquals(1, game.calls("IMessenger.").size());
        italy.onAlertButtonClicked(26, 107, null);
        assertEquals("IMessenger.request({\"classifier\":\"SwitchGameModeRequest\", \"mode\":\"real\"}, null)",
                game.calls("IMessenger.").get(1));
        // Real mode with no real money leaves nothing to bring.
        assertFalse(italy.hasMoneyToBring());

        // A bet without balance asks the player to bring more.
        assertTrue(italy.handleInsufficientBalance());
        // The Builder proxy returns itself from chained calls, so the whole dialog build is
        // recorded: requestId comes first and show fifth.
        assertEquals("Builder.requestId(25)", game.calls("Builder.").get(0));
        assertEquals("Builder.show(Activity)", game.calls("Builder.").get(4));

        // Autoplay starts only once the player has confirmed it.
        List<String> autoplay = new ArrayList<>();
        // The autoplay callback is held back until the confirm dialog's button is clicked.
        game.bus.post(new GameAutoPlayStartEvent<String>(100, autoplay::add));
        assertTrue(autoplay.isEmpty());
        List<String> dialogs = game.calls("ItalyDialogs.");
        assertEquals("ItalyDialogs.showAutoPlayConfirmDialog(Activity)", dialogs.get(dialogs.size() - 1));
        italy.onAlertButtonClicked(23, 107, null);
        assertEquals(Arrays.asList("{\"classifier\":\"AutoPlayStartResponse\", \"allow\":true}"), autoplay);
    }
}
