/*
 * Holds a single flag whose value can be read from anywhere but set only by code in this package.
 */
package com.bralevo.gameplatform.messengers;

public class GameModel
{
    private boolean gameLogoutConfirmRequired;

    public boolean isGameLogoutConfirmRequired()
    {
        return gameLogoutConfirmRequired;
    }

    void setGameLogoutConfirmRequired(boolean gameLogoutConfirmRequired)
    {
        this.gameLogoutConfirmRequired = gameLogoutConfirmRequired;
    }
}
