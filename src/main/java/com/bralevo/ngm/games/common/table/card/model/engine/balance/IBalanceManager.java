/*
 * Contract for gathering a round's win, paying it out, taking bets from the balance and refunding
 * bets.
 */
package com.bralevo.ngm.games.common.table.card.model.engine.balance;

public interface IBalanceManager {

    void reset();

    void addToCurrentWin(long value);

    void addWinToBalance();

    long getCurrentWin();

    void placeBet(long value);

    void returnBet(long value);

}
