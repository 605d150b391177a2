/*
 * Error type built directly on BaseError that holds only an error code, which is 0 by default.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.system.common.types.api.error.BaseError;

public class DialogCloseError extends BaseError {
	public DialogCloseError(int errorCode) {
		super(errorCode);
	}

	public DialogCloseError() {
		super(0);
	}
}
