/*
 * Four dragon jackpot types, each with a winning level from 1 to 4, found either by that level or
 * by a wheel stop position.
 */
package com.bralevo.ngm.games.dragonjackpot.common4.core;

public enum DragonJackpotType {
    GOLD(1), RED(2), BLUE(3), GREEN(4);

    private int winningLevel;

    DragonJackpotType(int winningLevel) {
        this.winningLevel = winningLevel;
    }

    public int getWinningLevel() {
        return winningLevel;
    }

    /**
     * Linear search over the values; a level outside 1 to 4 returns null.
     */
    public static DragonJackpotType get(int winningLevel) {
        for (DragonJackpotType type : DragonJackpotType.values()) {
            if (type.getWinningLevel() == winningLevel) {
                return type;
            }
        }
        return null;
    }

    /**
     * Stops are weighted: one for GOLD (0), two for RED (1-2), three for BLUE (3-5), four for
     * GREEN (6-9); any other value returns null.
     */
    public static DragonJackpotType getWheelStopType(int wheelStop) {
        if (wheelStop == 0) {
            return GOLD;
        }
        if (wheelStop >= 1 && wheelStop <= 2) {
            return RED;
        }
        if (wheelStop >= 3 && wheelStop <= 5) {
            return BLUE;
        }
        if (wheelStop >= 6 && wheelStop <= 9) {
            return GREEN;
        }

        return null;
    }
}
