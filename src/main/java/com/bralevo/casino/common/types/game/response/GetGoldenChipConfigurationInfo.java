/*
 * Response holder for one golden chip value, with a toString for logging.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

public class GetGoldenChipConfigurationInfo implements IInfo {

	/**
	 * If instances are serialized, changing this fixed id makes copies written earlier unreadable.
	 */
	private static final long serialVersionUID = -462593078038068852L;
	
	private Double goldenChipValue;

	public Double getGoldenChipValue() {
		return goldenChipValue;
	}

	public void setGoldenChipValue(Double goldenChipValue) {
		this.goldenChipValue = goldenChipValue;
	}

	@GwtIncompatible 
	@Override
	public String toString() {
		return "GetGoldenChipConfigurationInfo [goldenChipValue="
				+ goldenChipValue + "]";
	}

}
