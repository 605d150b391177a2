/*
 * Contract for table notifications: the win panel, one-line status messages, information popups,
 * yes/no confirmations for hit, stand and clearing bets, and bet-rule warnings that can point at
 * empty main bet places. Confirmations take the actions to run for each answer.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.notify;

import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.widget.BjBetPlaceWidget;

import java.util.List;

public interface INotifyController extends IDynamicController {

    /**
     * Key under which controller factories hand out this controller, as InsuranceController does
     * in its initInternal.
     */
    String TYPE = "notify";

    /**
     * The end action is tied to how the win is displayed, so implementations decide when, or
     * whether, it runs.
     */
    void showWin(long win, Runnable endAction);

    void insuranceMessage();

    void insurancePopup();

    void placeYourBetsMessage();

    void placeYourBetsPopup();

    void dealingCardsMessage();

    void insuranceLostMessage();

    void clearMessagePanel();

    void confirmClearBet(Runnable yesAction, Runnable noAction);

    void confirmHit(int score, Runnable yesAction, Runnable noAction);

    void confirmStand(int score, Runnable yesAction, Runnable noAction);

    void confirmNoMixedGcAllowed();

    void confirmNoMultipleGcAllowed();

    void confirmOnlyRealMoney();

    void emptyMainWithSideBets(List<BjBetPlaceWidget> emptyMainBets);

    void emptyMainBets(List<BjBetPlaceWidget> emptyMainBets);

    void exceedTableMax();

    void exceedPlaceLimits(boolean isMax);

    void noGoldenChipsToRemove();

    void noRegularChipsToRemove();

}
