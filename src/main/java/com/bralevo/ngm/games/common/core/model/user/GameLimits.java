/*
 * Wraps the server's GameLimitsInfo, which stays null until initialize is called and again after
 * clear, and can replace the coin sizes with a local list. The bet getters and setters read and
 * write straight through to the wrapped object.
 */
package com.bralevo.ngm.games.common.core.model.user;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;

import java.util.List;

public class GameLimits {

    /**
     * Null means the limits have not been received yet or were cleared; isInitialized reports
     * exactly this.
     */
    protected GameLimitsInfo base;
    protected List<Long> coinSizes;

    public void initialize(GameLimitsInfo data) {
        this.base = data;
    }

    public boolean isInitialized() {
        return (base != null);
    }

    public GameLimitsInfo get() {
        return base;
    }

    public void clear() {
        base = null;
    }

    /**
     * A list set through setCoinSizes takes precedence; otherwise the sizes come from the wrapped
     * server data, which must then be initialized.
     */
    public List<Long> getCoinSizes() {
        // TODO should basic coins implementation be modified in order to return first stake value?
        return coinSizes == null ? get().getCoinSizes() : coinSizes;
    }

    public void setCoinSizes(List<Long> coinSizes) {
        this.coinSizes = coinSizes;
    }

    public long getMinBet() {
        return get().getMinBet();
    }

    /**
     * Writes into the shared GameLimitsInfo instance, so every holder of that object sees the new
     * minimum.
     */
    public void setMinBet(long minBet) {
        get().setMinBet(minBet);
    }

    public long getMaxBet() {
        return get().getMaxBet();
    }

    public void setMaxBet(long maxBet) {
        get().setMaxBet(maxBet);
    }
}
