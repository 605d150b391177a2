/*
 * Wraps the list of golden chip entries that BaccaratCoinRequestData sends along with a coin.
 */
package com.bralevo.casino.common.types.game.requests.tablegames;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import java.util.List;

public class GoldenChipsRequestData implements IData {

	private static final long serialVersionUID = 5694857734330080291L;

	private List<GoldenChipRequestData> goldenChips;


	public GoldenChipsRequestData(){}

	/**
	 * Stores the caller's list reference as is, so later changes to that list show up here.
	 */
	public GoldenChipsRequestData(List<GoldenChipRequestData> goldenChips){
		this.goldenChips = goldenChips;
	}

	public List<GoldenChipRequestData> getGoldenChips() {
		return goldenChips;
	}

	public void setGoldenChips(List<GoldenChipRequestData> goldenChips) {
		this.goldenChips = goldenChips;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		// Output starts with GoldenChipData, and a null list prints as null.
		return "GoldenChipData [goldenChips=" + goldenChips + "]";
	}
}
