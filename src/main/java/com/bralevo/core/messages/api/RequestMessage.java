/*
 * Abstract request base that only forwards its command ID to Message.
 */
package com.bralevo.core.messages.api;

public abstract class RequestMessage extends Message {

	private static final long serialVersionUID = 1L;

	public RequestMessage(Integer commandID) {
		super(commandID);
	}

}
