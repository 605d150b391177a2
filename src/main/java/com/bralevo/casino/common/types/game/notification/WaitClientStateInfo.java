/*
 * Notification with no fields of its own for waiting on client state; toString wraps the
 * superclass's string.
 */
package com.bralevo.casino.common.types.game.notification;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class WaitClientStateInfo extends AbstractCasinoGameInfo {

	@Override
	@GwtIncompatible
	public String toString() {
		return "WaitClientStateInfo [" + super.toString() + "]";
	}

}
