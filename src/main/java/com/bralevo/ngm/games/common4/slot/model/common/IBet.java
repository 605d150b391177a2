package com.bralevo.ngm.games.common4.slot.model.common;

/**
 * A slot bet: coin size times coins per line makes the bet per line; the total covers all lines.
 */
public interface IBet {

    long getCoinSize();

    int getCoinsPerLine();

    int getLines();

    int getMathLines();

    long getBetPerLine();

    /**
     * Coin size 2 and 3 coins per line give 6 per line; over 10 lines the total is 60.
     */
    long getTotalBet();
}
