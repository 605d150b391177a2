package com.bralevo.unified.commons.game;

import com.bralevo.unified.commons.GamesLobbyInterface;

/**
 *
 * Game Wrapper is an Interface which should be implemented by component that wraps Game screen and shows game, "switch games bar", or game loading, etc.
 */

public interface GameWrapper {
    /**
     * Launch the game window with the given launch parameters.
     * @param launchGameParams - launch game parameters
     */
    void launchGame(LaunchGameParams launchGameParams);

    /**
     * Launch the game window with the given launch parameters;
     * the game will be checked for regulation
     */
    void launchNgmGameWithRegulationCheck(LaunchGameParams launchGameParams);

    /**
     * Finish the game with the given result code.
     * @param resultCode result of game. Can be:
     *                   Activity.RESULT_OK - game is successfully finished, navigate to lobby / main screen
     */
    void finishGame(int resultCode);

    /**
     * Starts the login screen on top of the current activity.
     */
    void showLogin();

    /**
     * Go to lobby screen
     */
    void goToLobby();

    /**
     * Go to main screen
     */
    void goToLobbyMainScreen();

    /**
     * Get the lobby
     * @return lobby
     */
    GamesLobbyInterface getLobby();

    /**
     * Notify, that Left or Right hand mode has changed
     * @param isRightHand - if "true", so right hand mode is on
     */
    void onChangeLeftRightHand(boolean isRightHand);

    /**
     * Notify about Auto Play has started
     */
    void onAutoPlayStarted();

    /**
     * Notify about Auto Play has stopped
     */
    void onAutoPlayStopped();

    /**
     * Notify about Game has loaded
     */
    void onGameLoaded(int slotId);

    /**
     * Notify about game state has changed
     * @param state - new state
     * @param isFreeRound - if "true", so it was FreeRound
     */
    void onGameStateChanged(int state, boolean isFreeRound);

    /**
     * Open GameAdvisor
     * @param gameId - game id
     * @param firstTime - if "true", so "IsFirstTime"
     */
    void openGameAdvisor(String gameId, boolean firstTime);

    /**
     *
     * @return Number of Opened Games
     */
    int getNumberOfOpenedGames();
}
