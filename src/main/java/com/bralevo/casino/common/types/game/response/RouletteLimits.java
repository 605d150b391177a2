/*
 * Data object that names a table's limit set, holds one LimitsData per roulette limit type and
 * carries an alternative GameLimitsInfo.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import java.util.Map;

public class RouletteLimits implements IData {
    private String tableLimitsName;
    private GameLimitsInfo infoAlternative;
    /**
     * Left null by the no-arg constructor until setLimits runs; because it is a Map, it holds at
     * most one LimitsData per enum key.
     */
    private Map<RouletteLimitTypesEnum, LimitsData> limits;
    
    public RouletteLimits(){}
    
    public String getTableLimitsName() {
		return tableLimitsName;
	}
    
    public void setTableLimitsName(String tableLimitsName) {
		this.tableLimitsName = tableLimitsName;
	}
    
    public void setInfoAlternative(GameLimitsInfo infoAlternative) {
		this.infoAlternative = infoAlternative;
	}
    
    public GameLimitsInfo getInfoAlternative() {
		return infoAlternative;
	}

    public Map<RouletteLimitTypesEnum, LimitsData> getLimits() {
        return this.limits;
    }

    public void setLimits(Map<RouletteLimitTypesEnum, LimitsData> limits) {
        this.limits = limits;
    }
    
    @GwtIncompatible 
    @Override
    public String toString() {
        // The nested parts are printed through the map's and GameLimitsInfo's own toString.
        return "RouletteLimits [tableLimitsName=" + tableLimitsName + ", infoAlternative=" + infoAlternative + ", limits=" + limits + "]";
    }
}
