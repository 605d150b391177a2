package com.bralevo.ngm.games.common4.core.model;

import com.bralevo.ngm.games.common4.core.model.user.GameLimits;

/**
 * The game being played: its code and version, the bet limits the server gave, and flags of the
 * session (a broken round to restore, the first load of the game, a coin size the limits no
 * longer offer).
 */
public class GameData {

    private String gameCode;
    private String gameVersion;
    /**
     * Null until setLimits, so a read before the server's limits arrive gets null.
     */
    private GameLimits limits;
    /**
     * The three flags start false and change only through their setters.
     */
    private boolean broken;
    private boolean firstLoad;
    private boolean invalidCoin;

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public GameLimits getLimits() {
        return limits;
    }

    public void setLimits(GameLimits limits) {
        this.limits = limits;
    }

    public boolean isBroken() {
        return broken;
    }

    public void setBroken(boolean broken) {
        this.broken = broken;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public boolean isInvalidCoin() {
        return invalidCoin;
    }

    public void setInvalidCoin(boolean invalidCoin) {
        this.invalidCoin = invalidCoin;
    }
}
