/*
 * Request to join a context by id, optionally with a last known number; both values start as null
 * and are set through setters.
 */
package com.bralevo.system.gateway.connection.messages;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.api.connection.IJoinContextRequest;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * Request to join a server-side context identified by its context id.
 *
 * @see IJoinContextRequest
 */
public class JoinContextRequest extends RequestMessage implements IJoinContextRequest {

	private static final long serialVersionUID = -4021281582673461808L;
	public static final int ID = MessagesEnum.SystemJoinContextRequest.getId();

	/**
	 * Stays null until set, and getLastKnownNumber then returns null, so a caller unboxing it to
	 * int must check for null first.
	 */
	private Integer lastKnownNumber = null;
	
	public JoinContextRequest(){
		super(ID);
	}

	@Override
	public Integer getLastKnownNumber() {
		return lastKnownNumber;
	}
	
	public void setLastKnownNumber(Integer lastKnownNumber) {
		this.lastKnownNumber = lastKnownNumber;
	}
	
	private String contextId;

	@Override
	public String getContextId() {
		return contextId;
	}

	public void setContextId(String contextId) {
		this.contextId = contextId;
	}

	/**
	 * Prints only contextId; lastKnownNumber does not appear in the output.
	 */
	@Override
	public String toString() {
		return "JoinContextRequest [contextId=" + contextId + "]";
	}
}
