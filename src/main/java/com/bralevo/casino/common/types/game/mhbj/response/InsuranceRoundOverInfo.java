/*
 * Notification, with no fields of its own, that an insurance round is over; toString wraps the
 * superclass's string.
 */
package com.bralevo.casino.common.types.game.mhbj.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class InsuranceRoundOverInfo extends AbstractCasinoGameInfo {

	@Override
	@GwtIncompatible
	public String toString() {
		return "InsuranceRoundOverInfo [" + super.toString() + "]";
	}

}
