/*
 * Info response for the multihand hand-selection step, carrying a hand count, a list of integers
 * for option-enabled hands, two display flags, a nested limits object and a multiplier for doubled
 * bets. Every field is a boxed or reference type that stays null until its setter runs. Accessors
 * store and return references without copying, so later changes to a passed list or limits object
 * show up here. toString prints all six fields followed by the superclass text.
 */
package com.bralevo.casino.common.types.game.response.videopokers;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;
import com.bralevo.casino.common.types.game.response.GameLimitsInfo;

import java.util.ArrayList;

public class JacksOrBetterMultihandSelectHandInfo extends AbstractCasinoGameInfo {
    private Integer handCount;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only that concrete class and
     * its subclasses.
     */
    private ArrayList<Integer> optionEnabledHands;
    private Boolean showLimitsInClient;
    private Boolean disableHalfDoubleMode;
    /**
     * Printed through its own toString when this object is turned into text; null prints as null.
     */
    private GameLimitsInfo gameLimits;
    /**
     * Long, so null when unset; unboxing it in arithmetic before it is set throws
     * NullPointerException.
     */
    private Long doubleBetMultiplier;
    
    public Integer getHandCount() {
        return this.handCount;
    }
    
    public void setHandCount(Integer handCount) {
        this.handCount = handCount;
    }
    
    public ArrayList<Integer> getOptionEnabledHands() {
        return this.optionEnabledHands;
    }
    
    public void setOptionEnabledHands(ArrayList<Integer> optionEnabledHands) {
        this.optionEnabledHands = optionEnabledHands;
    }
    
    public Boolean getShowLimitsInClient() {
        return this.showLimitsInClient;
    }
    
    public void setShowLimitsInClient(Boolean showLimitsInClient) {
        this.showLimitsInClient = showLimitsInClient;
    }
    
    public Boolean getDisableHalfDoubleMode() {
        return this.disableHalfDoubleMode;
    }
    
    public void setDisableHalfDoubleMode(Boolean disableHalfDoubleMode) {
        this.disableHalfDoubleMode = disableHalfDoubleMode;
    }
    
    public GameLimitsInfo getGameLimits() {
        return this.gameLimits;
    }
    
    public void setGameLimits(GameLimitsInfo gameLimits) {
        this.gameLimits = gameLimits;
    }
    
    public Long getDoubleBetMultiplier() {
        return this.doubleBetMultiplier;
    }
    
    public void setDoubleBetMultiplier(Long doubleBetMultiplier) {
        this.doubleBetMultiplier = doubleBetMultiplier;
    }

    @GwtIncompatible
	@Override
	public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("JacksOrBetterMultihandSelectHandInfo [");
        // String concatenation turns a null field into the text null, so toString works on a
        // freshly built object.
        builder.append("handCount=" + handCount + ", ");
        builder.append("optionEnabledHands=" + optionEnabledHands + ", ");
        builder.append("showLimitsInClient=" + showLimitsInClient + ", ");
        builder.append("disableHalfDoubleMode=" + disableHalfDoubleMode + ", ");
        builder.append("gameLimits=" + gameLimits + ", ");
        builder.append("doubleBetMultiplier=" + doubleBetMultiplier + ", ");
        builder.append(", ").append(super.toString());
        builder.append("]");
        return builder.toString();
    }
}
