/*
 * Error notification for closing a single game instance; code 6 also sets the message
 * "NO_DUPLICATE_SESSION_ERROR" and adds a hint to toString.
 */
package com.bralevo.casino.common.types.game.notification;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameError;

public class CloseSingleInstanceErrorInfo extends AbstractCasinoGameError {

	private static Integer NO_DUPLICATE_SESSION_ERROR = 6;

	public CloseSingleInstanceErrorInfo(int errorCode) {
		super(errorCode);
		// errorCode is an int, so the Integer constant is unboxed and compared by value; code 6
		// sets the message, and any other code leaves it as the superclass set it.
		if (errorCode == NO_DUPLICATE_SESSION_ERROR) {
			setMessage("NO_DUPLICATE_SESSION_ERROR");
		}
	}

	/**
	 * Code 0 here sets no message.
	 */
	public CloseSingleInstanceErrorInfo() {
		super(0);
	}

	@Override
	@GwtIncompatible
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("CloseSingleInstanceErrorInfo [errorCode=");
		builder.append(super.getErrorCode());
		if (super.getErrorCode() == NO_DUPLICATE_SESSION_ERROR) {
			builder.append(".  Maybe duplicate session is not opened in mobile client!");
		}
		builder.append("]");
		return builder.toString();
	}

}
