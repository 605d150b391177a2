/*
 * Base for game login requests. It adds the game's short name, its technology and four bet limits
 * to the window id that AbstractGameRequest holds. Subclasses pass their own message id up the
 * constructor chain, and the fields are filled through the setters after construction.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.requests.IGameLoginRequest;

public abstract class AbstractGameLoginRequest extends AbstractGameRequest implements IGameLoginRequest {
    private static final long serialVersionUID = -1321973141760581401L;

    private String gameShortName;
    /**
     * The bet limits are plain longs, so a limit that is never set reads as 0. No setter compares
     * one limit with another.
     */
    private long minBet;
    private String gameTechnology;
    private long maxBet;
    private long minPosBet;
    private long maxPosBet;

    /**
     * The id picks the concrete login message type and is handed unchanged to AbstractGameRequest.
     */
    public AbstractGameLoginRequest(Integer id) {
        super(id);
    }

    @Override
    public String getGameShortName() {
        return gameShortName;
    }

    @Override
    public long getMinBet() {
        return minBet;
    }

    @Override
    public long getMaxBet() {
        return maxBet;
    }

    @Override
    public long getMinPosBet() {
        return minPosBet;
    }

    @Override
    public long getMaxPosBet() {
        return maxPosBet;
    }

    /**
     * @return the gameTechnology
     */
    @Override
    public String getGameTechnology() {
        return gameTechnology;
    }

    /**
     * @param gameTechnology the gameTechnology to set
     */
    public void setGameTechnology(String gameTechnology) {
        this.gameTechnology = gameTechnology;
    }

    /**
     * @param gameShortName the gameShortName to set
     */
    public void setGameShortName(String gameShortName) {
        this.gameShortName = gameShortName;
    }

    public void setMinBet(long minBet) {
        this.minBet = minBet;
    }

    public void setMaxBet(long maxBet) {
        this.maxBet = maxBet;
    }

    public void setMinPosBet(long minPosBet) {
        this.minPosBet = minPosBet;
    }

    public void setMaxPosBet(long maxPosBet) {
        this.maxPosBet = maxPosBet;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // Prints every field of this class, then appends the parent's text, which brings in the
        // window id.
        return "AbstractGameLoginRequest [gameShortName=" + gameShortName + ", minBet=" + minBet + ", gameTechnology="
                + gameTechnology + ", maxBet=" + maxBet + ", minPosBet=" + minPosBet + ", maxPosBet=" + maxPosBet + ", "
                + super.toString() + "]";
    }

}
