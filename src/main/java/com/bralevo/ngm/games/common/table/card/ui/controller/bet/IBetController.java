/*
 * Contract through which other controllers change what the bet places show: placing, re-placing,
 * clearing and undoing bets, moving chips on through the win animation, fetching widgets by bet id
 * and toggling last-bet markers. In the implementation shown, amounts come from the engine model
 * and the passed units drive the animations.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.bet;

import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.widget.BjBetPlaceWidget;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common.table.ui.widget.Chip;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface IBetController extends IDynamicController {

    String TYPE = "bet";

    void rebet(List<Integer> betIds, Runnable endAction);

    void placeBet(int betId);

    void addChips(int betId, BetUnit addUnit, Runnable endAction);

    void clearBet(int betId);

    void clearBets(Collection<Integer> betIds);

    /**
     * A negative unitData total puts chips back onto the place instead of removing them.
     */
    void undoBet(int betId, BetUnit unitData, Chip selectedChip);

    void undoBet(Map<Integer, BetUnit> betUnitMap);

    List<BjBetPlaceWidget> getBetPlaces(List<Integer> betIds);

    void showLastBets(boolean show);
}
