/*
 * Contract for the table view controller, covering dealing cards, placing, saving and restoring
 * bets, hand focus, bust and win displays, score updates and clearing hands. Several methods take
 * a Runnable endAction alongside their arguments. ScoreController reaches this controller through
 * TYPE and calls showBust, updateScore and the two focus switches.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.table;

import com.bralevo.ngm.games.common.table.card.model.player.CardModel;
import com.bralevo.ngm.games.common.table.card.model.player.Player;
import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.widget.BjBetPlaceWidget;
import com.bralevo.ngm.games.common.table.card.ui.widget.HandPanel;
import com.bralevo.ngm.games.common.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common.table.ui.widget.Card;
import com.bralevo.ngm.games.common.table.ui.widget.Chip;

import java.util.List;

public interface ITableController extends IDynamicController {

    /**
     * Registry key; ScoreController uses this constant for its lookup, while its other
     * collaborators are fetched by string literals.
     */
    String TYPE = "table";

    void dealCard(int playerId);
    void hitDealer(List<Card> cards);
    void focusPlayer(int playerId, Runnable endAction);
    void showBust(int handId, int betId);
    void showEarlyWin(int playerId, int handId, Runnable endAction);
    void showHandWin(int playerId, int handId, int betId);

    void showSideBetsWin(Player player, Runnable endAction);
    void showSideBetsWin(Player player, Runnable endAction, boolean withAnimation);

    void clear();
    void clearHand(int playerId);
    void prepareClearHands();
    void resetLayoutOrder(int playerId);
    void updateScore(int playerId);
    void split(int playerId, List<Card> cards, Runnable endAction);
    void saveBets();

    void setBetsEnabled(boolean enabled);
    void showEmptyMainBetPopup(List<BjBetPlaceWidget> betsWithEmptyMainBet);
    void showLastBets(boolean show);
    void hideBetPlaces(List<Integer> betIds, boolean hide);
    void restoreLostDoubleBet(int betId);
    void bringSideBetsToFront(int handId);

    void onDealStart();
    void prepareDealing(List<CardModel> handIds);
    void dealSingleCard(int handId, int index, Card card, Runnable endAction);
    void onDealFinished();

    /**
     * ScoreController activates focus before routing a hand on the voice-off path and deactivates
     * it for split aces, passing true for animate in both.
     */
    void activateAndSwitchHandFocus(int handId, boolean animate);
    void deactivateAndSwitchHandFocus(int handId, boolean animate);

    void collectWin(List<Integer> winBets, Runnable endAction);

    void animateSideBets(boolean animate);
    void updateRestoredTable();

    HandPanel getHandPanel(Integer handId);

    Chip getSelectedChipCopy();
    ChipData getSelectedChipData();
}
