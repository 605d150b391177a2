/*
 * Response holder that maps each level key to a list of jackpot updates, on top of the shared
 * casino game info.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JackpotUpdateInfo extends AbstractCasinoGameInfo {
    /**
     * Starts as an empty HashMap so addUpdate works before any setter call; the getter hands out
     * this live map, not a copy.
     */
    private Map<String, List<JackpotUpdates>> jackpotUpdates = new HashMap<String, List<JackpotUpdates>>();

    public Map<String, List<JackpotUpdates>> getJackpotUpdates() {
		return jackpotUpdates;
	}

	public void setJackpotUpdates(Map<String, List<JackpotUpdates>> jackpotUpdates) {
		this.jackpotUpdates = jackpotUpdates;
	}

	/**
	 * Uses put, so a second call with the same level replaces the earlier list; after
	 * setJackpotUpdates(null) this call throws NullPointerException.
	 */
	public void addUpdate(String level, List<JackpotUpdates> updates) {
        jackpotUpdates.put(level, updates);
    }
    
	@GwtIncompatible 
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("JackpotUpdateInfo [jackpotUpdates=");
		builder.append(jackpotUpdates);
		builder.append(", ").append(super.toString());
		builder.append("]");
		return builder.toString();
	}
	
	
    
}
