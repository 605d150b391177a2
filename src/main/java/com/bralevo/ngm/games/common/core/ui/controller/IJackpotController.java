package com.bralevo.ngm.games.common.core.ui.controller;

/**
 * A jackpot feature of a slot: it listens for jackpot notifications while the notifier runs and
 * shows its bonus round over the main scene when the slot asks for it.
 */
public interface IJackpotController {

    void startJackpotNotifier();

    void stopJackpotNotifier();

    /**
     * Called by the slot once its reels stop; hideJackpotBonusRound removes the round from over
     * the main scene.
     */
    void showJackpotBonusRound();

    void hideJackpotBonusRound();
}
