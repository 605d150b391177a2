package com.bralevo.ngm.games.common4.slot.model.common;

import com.bralevo.ngm.games.common4.slot.model.IDisplay;

import java.util.List;

/**
 * The outcome of one spin: the bet played, the reels shown, every win found and their total.
 */
public interface ISpinResult {

    IBet getBet();

    List<Integer> getReelStops();

    IDisplay getDisplay();

    List<RoundWin> getRoundWins();

    /**
     * The amount the win panel ticks up to for this spin.
     */
    long getTotalWin();

    int getWinRange();
}
