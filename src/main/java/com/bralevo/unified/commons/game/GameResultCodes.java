package com.bralevo.unified.commons.game;

/**
 * This class contains codes that can be returned in onActivityResult Activity method by some requests of the app.
 */

public class GameResultCodes {

    /**
     * Request a game launch.
     * <p>
     * When it arrives with Activity.RESULT_OK code we should start showing the game.
     */
    public static final int START_GAME_REQUEST = 10000;

    /**
     * Return code for game result
     * <p>
     * Game is successfully finished, navigate to lobby / main screen
     */
    public static final int NAVIGATE_TO_MAIN_SCREEN = 10000;

    /**
     * Return code for game result
     * <p>
     * Needed games are unavailable, navigate to lobby / main screen
     */
    public static final int GAMES_UNAVAILABLE = 10010;

    /**
     * Extra property name to store list of games
     *
     */
    public static final String EXTRA_GAMES = "extraGames";
}
