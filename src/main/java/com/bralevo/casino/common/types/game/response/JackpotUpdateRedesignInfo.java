/*
 * Response holder that maps each level key to one redesigned jackpot update record.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

import java.util.HashMap;
import java.util.Map;

public class JackpotUpdateRedesignInfo implements IInfo {

    /**
     * Initialised empty so addUpdate can run straight away; setJackpotUpdates swaps in the
     * caller's map itself.
     */
    private Map<String, JackpotUpdatesRedesign> jackpotUpdates = new HashMap<String, JackpotUpdatesRedesign>();

	public Map<String, JackpotUpdatesRedesign> getJackpotUpdates() {
		return jackpotUpdates;
	}

	public void setJackpotUpdates(Map<String, JackpotUpdatesRedesign> jackpotUpdates) {
		this.jackpotUpdates = jackpotUpdates;
	}
	
	/**
	 * A repeated level overwrites the earlier record, since HashMap.put keeps one value per key.
	 */
	public void addUpdate(String level, JackpotUpdatesRedesign updates) {
        jackpotUpdates.put(level, updates);
    }
   
    @GwtIncompatible 
	@Override
	public String toString() {
		return "JackpotUpdateInfo [jackpotUpdates=" + jackpotUpdates + "]";
	}
}
