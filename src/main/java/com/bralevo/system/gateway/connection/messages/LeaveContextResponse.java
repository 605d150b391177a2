/*
 * Success response for leaving a context, carrying a LeaveContextInfo payload under its
 * MessagesEnum id.
 */
package com.bralevo.system.gateway.connection.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.api.connection.LeaveContextInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * Response to LeaveContextRequest on successful completion.
 * Contains LeaveContextInfo object.
 *
 * @see LeaveContextInfo
 */
public class LeaveContextResponse extends DataResponseMessage<LeaveContextInfo> {

	private static final long serialVersionUID = -7225139086404061419L;
	/**
	 * Read from the enum at class load, so it is not a compile-time constant usable as a switch
	 * case label.
	 */
	public static final int ID = MessagesEnum.SystemLeaveContextResponse.getId();

	public LeaveContextResponse() {
		super(Integer.valueOf(ID));
	}

	public LeaveContextResponse(LeaveContextInfo data) {
		super(Integer.valueOf(ID), data);
	}
}
