/*
 * Error response for killing a game window session, holding an error code that is 0 from the
 * no-argument constructor; toString prints only that code, not the superclass's string.
 */
package com.bralevo.casino.common.types.game.notification;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameError;

public class KillGameWindowSessionErrorInfo extends AbstractCasinoGameError {

	public KillGameWindowSessionErrorInfo(int errorCode) {
		super(errorCode);
	}

	public KillGameWindowSessionErrorInfo() {
		super(0);
	}

	@Override
	@GwtIncompatible
	public String toString() {
		return "CloseSingleInstanceErrorInfo [errorCode=" + super.getErrorCode() + "]";
	}

}
