/*
 * Game modes, each paired with a numeric string code, and a lenient parser that accepts either the
 * constant name or that code.
 */
package com.bralevo.ngm.games.common4.core.model;

public enum GameMode {
    DEMO("0"),
    REAL("1"),
    FOR_FUN("2"),
    GAME_BONUS("3"),
    ANONYMOUS("4");

    String strVal;

    GameMode(String strVal) {
        this.strVal = strVal;
    }

    /**
     * Tries the name case-insensitively first, then the code; e.g. "real" and "1" both give REAL,
     * while null or "9" return deflt unchanged.
     */
    public static GameMode parse(String real, GameMode deflt) {
        if (real != null) {
            try {
                deflt = GameMode.valueOf(real.toUpperCase());
            } catch (Exception e) {
                GameMode gameMode = null;
                for (GameMode mode : GameMode.values()) {
                    if (mode.strVal.equals(real)) {
                        gameMode = mode;
                        break;
                    }
                }
                if (gameMode != null) {
                    deflt = gameMode;
                }
            }
        }
        return deflt;
    }
}
