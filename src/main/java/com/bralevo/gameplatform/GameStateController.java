/*
 * Contract for reading the current game, clearing selected parts of game state, and observing
 * loading as integers.
 */
package com.bralevo.gameplatform;

import rx.Observable;

public interface GameStateController {
    String getCurrentGameCode();
    PlatformGameInfo getCurrentGame();
    void clearGameState(boolean clearGridLoadingState, boolean clearPreloaderState, boolean forceClearOnRestart);
    Observable<Integer> getGameLoadingObservable();
}
