/*
 * Request to leave a context that carries no fields; its MessagesEnum id, passed to
 * RequestMessage, is all that identifies it.
 */
package com.bralevo.system.gateway.connection.messages;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.api.connection.ILeaveContextRequest;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class LeaveContextRequest extends RequestMessage implements ILeaveContextRequest {

	private static final long serialVersionUID = -4021281582673461807L;
	public static final int ID = MessagesEnum.SystemLeaveContextRequest.getId();
	
	/**
	 * Default constructor.
	 */
	public LeaveContextRequest(){
		super(ID);
	}


	/**
	 * Prints fixed text since the request has no fields to show.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("LeaveContextRequest []");
		return builder.toString();
	}
}
