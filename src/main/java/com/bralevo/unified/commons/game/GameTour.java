package com.bralevo.unified.commons.game;

import android.app.Activity;
import android.support.annotation.Nullable;

/**
 * This class is responsible for passing some game sequence to user
 *
 */

public interface GameTour {
    /**
     * Passing null removes the callback.
     */
    void setCallback(@Nullable QuickGameSwitch.Callback callback);

    void onResume(Activity activity);

    void onPause();

    /**
     * Starts a tour over the model's suggested games.
     */
    void startGameTour(Activity activity, GameTourModel model);

    boolean isInGameTour();

    void switchToNextGame();

    boolean nextGameIsAvailable();

    void onGameStart(String gameId);

    /**
     * Reports whether the exited game was part of a tour.
     */
    void onGameExit(boolean inGameTour);
}
