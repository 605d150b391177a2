/*
 * Lists the four jackpot tiers in rising order, each with how many matching picks win it and a
 * coin size used for reverse lookup.
 */
package com.bralevo.ngm.games.dcjackpot.common4.core.model;

import java.util.Locale;

public enum DCJackpotType {

    MINI(2, 100), MINOR(3, 200), MAJOR(4, 300), GRAND(5, 400);

    private final String key = name().toLowerCase(Locale.ROOT);

    private int winPointsCount;
    private int coinSize;

    DCJackpotType(int winCount, int coinSize) {
        this.winPointsCount = winCount;
        this.coinSize = coinSize;
    }

    public int getWinPointsCount() {
        return winPointsCount;
    }

    /**
     * Linear scan over the tiers; a size matching none, such as 150, returns null.
     */
    public static DCJackpotType getByCoinSize(int coinSize) {
        for (int i = 0; i < values().length; i++) {
            if (coinSize == values()[i].coinSize) {
                return values()[i];
            }
        }
        return null;
    }

    public String getKey() {
        return key;
    }
}
