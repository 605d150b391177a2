/*
 * Defines four jackpot tiers, each tied to a distinct winning level from 1 to 4, with a reverse
 * lookup from level to tier.
 */
package com.bralevo.ngm.games.common.core.marvel;

public enum MarvelJackpotType {
    POWER(1),
    EXTRA_POWER(2),
    SUPER_POWER(3),
    ULTIMATE_POWER(4);

    private int winningLevel;

    MarvelJackpotType(int winningLevel) {
        this.winningLevel = winningLevel;
    }

    public int getWinningLevel() {
        return winningLevel;
    }

    /**
     * Scans values() in declaration order. get(3) gives SUPER_POWER, while get(0) or get(5)
     * returns null, so callers must handle a null tier.
     */
    public static MarvelJackpotType get(int winningLevel) {
        for (MarvelJackpotType jackpotType: values()) {
            if (jackpotType.getWinningLevel() == winningLevel) {
                return jackpotType;
            }
        }
        return null;
    }
}
