package com.bralevo.gameplatform;

import rx.Completable;

/**
 * The fragment or activity that hosts a game's fragment, told of auto-spin and asked about bonus
 * messages and game loading.
 */
public interface GameFragmentWrapper {

    /**
     * Completes once the game is loaded (and unlocked, when it was locked).
     */
    Completable getGameLoadedCompletable();

    void onAutoSpinStarted();

    void onAutoSpinStopped();

    /**
     * Asked before a bonus message is shown; false holds it back.
     */
    boolean canShowBonusMessage();
}
