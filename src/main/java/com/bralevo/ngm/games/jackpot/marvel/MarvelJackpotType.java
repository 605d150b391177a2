/*
 * Four jackpot tiers whose winning levels run 1 to 4 in declared order; get maps a level back to
 * its tier and returns null for any other level.
 */
package com.bralevo.ngm.games.jackpot.marvel;

public enum MarvelJackpotType {
    POWER,
    EXTRA_POWER,
    SUPER_POWER,
    ULTIMATE_POWER;

    public int getWinningLevel(){
        return this.ordinal() + 1;
    }
    public static MarvelJackpotType get(int winningLevel){
        for(MarvelJackpotType j : values()){
            if (j.getWinningLevel() == winningLevel) {
                return j;
            }
        }
        return null;
    }
}
