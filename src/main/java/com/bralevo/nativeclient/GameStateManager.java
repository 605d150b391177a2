/*
 * Holds process-wide static game state: whether a game is running and the current game code.
 * Neither value is synchronized or validated, and the code stays null until it is set.
 */
package com.bralevo.nativeclient;

public class GameStateManager {
    private static boolean inGame;
    private static String currentGameCode;

    public static void setInGame(boolean inGame) {
        GameStateManager.inGame = inGame;
    }

    public static boolean isInGame() {
        return inGame;
    }

    public static void setCurrentGameCode(String gameCode) {
        currentGameCode = gameCode;
    }

    public static String getCurrentGameCode() {
        return currentGameCode;
    }
}
