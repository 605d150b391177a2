/*
 * Defines the four dragon jackpot tiers, each with a numeric winning level. It also looks up a
 * tier from a level or from a wheel stop index.
 */
package com.bralevo.ngm.games.dragonjackpot.core;

public enum  DragonJackpotType {
    GOLD(1),
    RED(2),
    BLUE(3),
    GREEN(4);

    DragonJackpotType(int level) {
        winningLevel = level;
    }

    private int winningLevel;

    public int getWinningLevel() {
        return winningLevel;
    }

    /**
     * Linear search over the values; a level with no tier, such as 5, gives null.
     */
    public static DragonJackpotType get(int level) {
        for (DragonJackpotType winningType : values()) {
            if (winningType.getWinningLevel() == level) {
                return winningType;
            }
        }
        return null;
    }

    /**
     * Splits stops 0 to 9 into 1, 2, 3 and 4 slots for GOLD, RED, BLUE and GREEN; any other stop
     * gives null.
     */
    public static DragonJackpotType getWheelStopType(int wheelStop) {
        if (wheelStop == 0) {
            return GOLD;
        } else if (wheelStop >= 1 && wheelStop <= 2) {
            return RED;
        } else if (wheelStop >= 3 && wheelStop <= 5) {
            return BLUE;
        } else if (wheelStop >= 6 && wheelStop <= 9) {
            return GREEN;
        } else {
            return null;
        }
    }
}
