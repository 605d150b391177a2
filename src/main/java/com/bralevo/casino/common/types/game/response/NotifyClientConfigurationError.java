/*
 * Error type built directly on BaseError, carrying an integer code; the no-arg form uses 0.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.system.common.types.api.error.BaseError;

public class NotifyClientConfigurationError extends BaseError {

	public NotifyClientConfigurationError(int errorCode) {
		super(errorCode);
	}

	public NotifyClientConfigurationError() {
		super(0);
	}
}
