package com.bralevo.casino.common.types.game.response.tablegames;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

/**
 * One golden chip entry of a server bet: the chip value and how many chips of it were placed.
 */
public class GoldenChipResponseData implements IData {

	/**
	 * Both values are boxed and may be null. The amount staked is value times count, so a value of
	 * 5 and a count of 3 give 15.
	 */
	private Long value;
	private Long count;

	public Long getValue() {
		return value;
	}

	public void setValue(Long value) {
		this.value = value;
	}

	public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		// The output prints as GoldenChip, not under the class name.
		return "GoldenChip [value=" + value + ", count=" + count + "]";
	}
}
