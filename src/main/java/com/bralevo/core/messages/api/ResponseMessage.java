/*
 * Concrete response base that only forwards its command ID to Message.
 */
package com.bralevo.core.messages.api;

public class ResponseMessage extends Message {

	private static final long serialVersionUID = 4136053808251456159L;

	public ResponseMessage(Integer commandID) {
		super(commandID);
	}

}
