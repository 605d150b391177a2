/*
 * Carries the id of the game being started, given at construction.
 */
package com.bralevo.gameplatform.event;

public class OnGameStartEvent {

    private String mGameId;

    public OnGameStartEvent(String gameId) {
        mGameId = gameId;
    }

    public String getGameId() {
        return mGameId;
    }
}
