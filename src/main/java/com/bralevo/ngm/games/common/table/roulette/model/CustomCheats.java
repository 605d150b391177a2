/*
 * String keys naming custom cheat options; the interface holds only these constants.
 */
package com.bralevo.ngm.games.common.table.roulette.model;

public interface CustomCheats {

    String LANDSCAPE_HAND_INVERTED = "landscape_hand_inverted";
    String PORTRAIT_HAND_INVERTED = "portrait_hand_inverted";

    String RETAIN_WINNING_BETS = "retain_winning_bets";
    String DEDUCT_FROM_WIN = "deduct_from_win";
}
