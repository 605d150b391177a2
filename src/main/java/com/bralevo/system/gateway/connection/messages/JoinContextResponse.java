/*
 * Success response for joining a context, carrying a JoinContextInfo payload under its
 * MessagesEnum id.
 */
package com.bralevo.system.gateway.connection.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.api.connection.JoinContextInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * Response to JoinContextRequest on successful completion.
 * Contains JoinContextInfo object.
 *
 * @see JoinContextInfo
 */
public class JoinContextResponse extends DataResponseMessage<JoinContextInfo> {

	private static final long serialVersionUID = -7225134086404061419L;
	/**
	 * Read from the enum at class load, so it is not a compile-time constant usable as a switch
	 * case label.
	 */
	public static final int ID = MessagesEnum.SystemJoinContextResponse.getId();

	public JoinContextResponse() {
		super(Integer.valueOf(ID));
	}

	public JoinContextResponse(JoinContextInfo data) {
		super(Integer.valueOf(ID), data);
	}

}
