/*
 * Holds only a picked index on top of AbstractCasinoGameInfo; because it is an Integer, it stays
 * null until setPickedIndex is called.
 */
package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class PickBonusConfirmationInfo extends AbstractCasinoGameInfo {

	private Integer pickedIndex;

	public Integer getPickedIndex() {
		return pickedIndex;
	}

	public void setPickedIndex(Integer pickedIndex) {
		this.pickedIndex = pickedIndex;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		return "DragonPlayJackpotInfo [pickedIndex=" + pickedIndex + "]";
	}

}
