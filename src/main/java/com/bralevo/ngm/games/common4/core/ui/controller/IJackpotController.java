package com.bralevo.ngm.games.common4.core.ui.controller;

import com.bralevo.ngm.uicore.stage.Scene;

/**
 * A jackpot feature of a slot: it listens for jackpot notifications while the notifier runs and
 * shows its bonus round over the main scene when the slot asks for it.
 */
public interface IJackpotController {

    /**
     * Gives the scene that the bonus round is shown over.
     */
    void init(Scene<?> mainScene);

    void startJackpotNotifier();

    void stopJackpotNotifier();

    /**
     * Shows the round over the main scene passed to init.
     */
    void showJackpotBonusRound();

    void hideJackpotBonusRound();
}
