/*
 * Data holder for a jackpot result: a win amount, a list of selected item indices and a last stop
 * position, all nullable boxed values.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import java.util.List;

public class DragonJackpotData implements IData {

	/**
	 * These fields have package visibility, so classes in this package can read and set them
	 * without the accessors.
	 */
	Long winAmount;
	List<Integer> selectedItems;
	Integer lastStop;

	public Long getWinAmount() {
		return winAmount;
	}

	public void setWinAmount(Long winAmount) {
		this.winAmount = winAmount;
	}

	public List<Integer> getSelectedItems() {
		return selectedItems;
	}

	public void setSelectedItems(List<Integer> selectedItems) {
		this.selectedItems = selectedItems;
	}

	public Integer getLastStop() {
		return lastStop;
	}

	public void setLastStop(Integer lastStop) {
		this.lastStop = lastStop;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		return "JackpotData [lastStop=" + lastStop + ", selectedItems=" + selectedItems + ", winAmount=" + winAmount + "]";
	}
}
