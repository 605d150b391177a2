/*
 * Links each jackpot level to its numeric level (1 daily, 2 weekly, 3 legends) and its string
 * code, so server data can be matched either by level number or by code.
 */
package com.bralevo.ngm.games.jackpot.sportinglegends.config;

public enum SLJackpotType {

    DAILY(1, "sljp1"),
    WEEKLY(2, "sljp2"),
    LEGENDS(3, "sljp3");

    private int jpLevel;
    private String jpCode;

    SLJackpotType(int jpLevel, String jpCode) {
        this.jpLevel = jpLevel;
        this.jpCode = jpCode;
    }

    public int getJpLevel() {
        return jpLevel;
    }

    /**
     * Linear search over the constants that returns null when no code matches; a null code throws
     * NullPointerException because equals is called on it.
     */
    public static SLJackpotType getByJackpotCode(String code) {
        for (int i = 0; i < values().length; i++) {
            if (code.equals(values()[i].jpCode)) {
                return values()[i];
            }
        }
        return null;
    }
}
