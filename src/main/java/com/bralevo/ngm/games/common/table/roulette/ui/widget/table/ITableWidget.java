/*
 * Adds bet input and deal-result display to the base table contract. The nested listener receives
 * requests to add or subtract a bet, by place id. init connects that listener and a swipe
 * recognizer, then returns the widget so calls can be chained.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.table;

import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetActionResult;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.RouletteSwipeRecognizer;

import java.util.List;

public interface ITableWidget extends IBaseTableWidget {

    public interface Listener {

        BetActionResult addBet(int betPlaceId);

        BetActionResult subtractBet(int betPlaceId);

        void setSwipeRecognizerDisabled(boolean disable);
    }

    ITableWidget init(Listener listener, RouletteSwipeRecognizer swipeRecognizer);

    List<Integer> getPlacedBetIds();

    void animateDealResult(Runnable endAction);

    void showDealResult(int winningNumber);

    void hideTurret();

    BetActionResult autoTestAddBet(int betPlaceId);

    BetPlaceWidget getBetPlaceWidget(int i);
}
