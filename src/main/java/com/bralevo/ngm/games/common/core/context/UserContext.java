package com.bralevo.ngm.games.common.core.context;

import com.bralevo.ngm.games.common.core.model.GameData;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.core.model.user.Balance;

/**
 * The player's side of the session: game mode, balance, login data and the data of the game
 * played. A demo game runs offline, against the local offline server and a demo balance.
 */
public class UserContext {

    /**
     * Balance, game data and login data are created once and never replaced; callers change them
     * in place.
     */
    private final Balance balance = new Balance();
    private final GameData gameData = new GameData();
    private final LoginData loginData = new LoginData();
    /**
     * Null until setGameMode is called; isOfflineMode then returns false.
     */
    private GameMode gameMode;

    public Balance getBalance() {
        return balance;
    }

    public GameData getGameData() {
        return gameData;
    }

    public LoginData getLoginData() {
        return loginData;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public boolean isOfflineMode() {
        return isOfflineMode(gameMode);
    }

    /**
     * Whether the given game mode is played offline: demo play needs no server.
     */
    public boolean isOfflineMode(GameMode mode) {
        // Only DEMO counts as offline; every other mode, and null, counts as online.
        return mode == GameMode.DEMO;
    }

    /**
     * Who is logged in: the user name and the platform window id used as session id.
     */
    public static class LoginData {

        private String userName;
        private String sessionId;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }
    }
}
