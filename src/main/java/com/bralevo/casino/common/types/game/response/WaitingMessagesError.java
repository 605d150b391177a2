/*
 * Error type extending BaseError with an integer code, 0 from the no-argument constructor, and a
 * fixed serialVersionUID for serialization.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.system.common.types.api.error.BaseError;

public class WaitingMessagesError extends BaseError 
{
	private static final long serialVersionUID = -4284182171953631565L;

	public WaitingMessagesError() 
	{
		super(0);
	}

	public WaitingMessagesError(int code) 
	{
		super(code);
	}
	
}
