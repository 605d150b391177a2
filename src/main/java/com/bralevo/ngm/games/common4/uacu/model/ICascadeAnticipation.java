package com.bralevo.ngm.games.common4.uacu.model;

import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;

/**
 * Anticipation of a cascade slot: after each cascade win the game decides which reels may still
 * bring a feature, and those reels are animated while symbols fall.
 */
public interface ICascadeAnticipation {

    /**
     * One flag per reel; true where that reel is anticipated.
     */
    boolean[] getReelsAnticipation();

    boolean isAvailable();

    /**
     * Recomputes the reel flags from the spin result after a cascade win.
     */
    void processWin(ISpinResult spinResult);

    void startAnticipation();

    void stopAnticipation();

    void startAnticipation(int column);

    void stopAnticipation(int column);
}
