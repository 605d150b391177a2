/*
 * Info response holding three lists of Long limit values for roulette betting types. Each getter
 * creates an empty list on first call when its field is null, so callers can add entries without a
 * null check. Setters replace the stored reference and may set it back to null, after which the
 * next get creates a fresh empty list.
 */
package com.bralevo.casino.common.types.game.ro.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

import java.util.ArrayList;
import java.util.List;

public class RouletteBettingTypesInfo extends AbstractCasinoGameInfo {
	private List<Long> limitType;
	private List<Long> limitMin;
	private List<Long> limitMax;

	public List<Long> getLimitType() {
		// Lazy creation means the getter never returns null; the created list is kept, so repeated
		// calls return the same instance.
		if (limitType == null) {
			limitType = new ArrayList<Long>();
		}
		return limitType;
	}

	public void setLimitType(List<Long> limitType) {
		this.limitType = limitType;
	}

	public List<Long> getLimitMin() {
		if (limitMin == null) {
			limitMin = new ArrayList<Long>();
		}
		return limitMin;
	}

	public void setLimitMin(List<Long> limitMin) {
		this.limitMin = limitMin;
	}

	public List<Long> getLimitMax() {
		if (limitMax == null) {
			limitMax = new ArrayList<Long>();
		}
		return limitMax;
	}

	public void setLimitMax(List<Long> limitMax) {
		this.limitMax = limitMax;
	}

	@Override
	@GwtIncompatible
	public String toString() {
        // Reads fields directly rather than through the getters, so a list that was never fetched
        // or set prints as null, not [].
        return "RouletteBettingTypesInfo {limitType=" + limitType + ", limitMin=" + limitMin + ", limitMax=" + limitMax + ", " + super.toString() + "}";
    }
}
