/*
 * Success response to the last-known-message-id query, carrying a GetLastKnownMessageIdInfo
 * payload under its MessagesEnum id.
 */
package com.bralevo.system.gateway.connection.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.api.connection.GetLastKnownMessageIdInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * Response to GetLastKnownMessageIdRequest on successful completion.
 * Contains GetLastKnownMessageIdInfo object.
 *
 * @see GetLastKnownMessageIdInfo
 */
public class GetLastKnownMessageIdResponse extends DataResponseMessage<GetLastKnownMessageIdInfo> {

	private static final long serialVersionUID = -7225129086404061419L;
	/**
	 * Read from the enum at class load, so it is not a compile-time constant and cannot appear as
	 * a switch case label.
	 */
	public static final int ID = MessagesEnum.SystemGetLastKnownMessageIdResponse.getId();

	public GetLastKnownMessageIdResponse() {
		super(Integer.valueOf(ID));
	}

	public GetLastKnownMessageIdResponse(GetLastKnownMessageIdInfo data) {
		super(Integer.valueOf(ID), data);
	}

}
