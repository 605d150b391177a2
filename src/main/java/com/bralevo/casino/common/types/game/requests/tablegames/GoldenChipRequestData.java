/*
 * A single golden chip entry for a table request: a value, a count and an optional bonus id.
 */
package com.bralevo.casino.common.types.game.requests.tablegames;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

public class GoldenChipRequestData implements IData {

	private static final long serialVersionUID = 5694857734330080291L;

	/**
	 * Boxed Long, so value and count can be absent.
	 */
	private Long value;
	private Long count;
	private String bonusId;


	/**
	 * Leaves all three fields null.
	 */
	public GoldenChipRequestData() {
	}

	public GoldenChipRequestData(Long value, Long count) {
		this.value = value;
		this.count = count;
	}

	/**
	 * Chains to the two-argument constructor first, then adds the bonus id.
	 */
	public GoldenChipRequestData(Long value, Long count, String bonusId) {
		this(value, count);
		this.bonusId = bonusId;
	}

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

	public String getBonusId() {
		return bonusId;
	}

	public void setBonusId(String bonusId) {
		this.bonusId = bonusId;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		// Output starts with GoldenChip rather than the class name.
		return "GoldenChip [value=" + value + ", count=" + count + ", bonusId=" + bonusId + "]";
	}
}
