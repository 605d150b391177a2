/*
 * Success response for context creation, carrying a CreateContextInfo payload under its
 * MessagesEnum id.
 */
package com.bralevo.system.gateway.connection.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.api.connection.CreateContextInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * Response to CreateContextRequest on successful completion.
 * Contains CreateContextInfo object.
 *
 * @see CreateContextInfo
 */
public class CreateContextResponse extends DataResponseMessage<CreateContextInfo> {

	private static final long serialVersionUID = -7225139086404061419L;
	/**
	 * Read from the enum when the class loads, so it is not a compile-time constant and cannot
	 * serve as a switch case label.
	 */
	public static final int ID = MessagesEnum.SystemCreateContextResponse.getId();

	public CreateContextResponse() {
		super(Integer.valueOf(ID));
	}

	public CreateContextResponse(CreateContextInfo data) {
		super(Integer.valueOf(ID), data);
	}

}
