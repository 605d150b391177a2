/*
 * Declares the payout steps of a blackjack round: checking whether any hand can still act, paying
 * blackjacks, player and dealer-seat side bets and insurance, settling all results, and listing
 * the bet places that hold bets.
 */
package com.bralevo.ngm.games.common.table.card.model.engine.calculator;

import com.bralevo.ngm.games.common.table.card.model.engine.calculator.side.ISideBetCalculator;
import com.bralevo.ngm.games.common.table.card.model.player.Player;
import com.bralevo.ngm.games.common.table.card.model.player.Score;

import java.util.List;

public interface IWinCalculator {

    boolean isAnyPlayerCanPlay();

    long addBlackjackWin(int playerId, int handId);

    long calculateSideBetWin(Player player, String sideBetType);

    long getSideBetWin(Player player, String sideBetType);

    void calculateDealerWinType(String sideBetType);

    long getDealerBetWin(String sideBetType);

    long calculateResults();

    List<Integer> getWinBetIds();

    long getWinBetToAdd(Score score, int betPlace);

    long getInsuranceWin();

    ISideBetCalculator getSideBetCalculator(String sideBetType);
}
