/*
 * Game request asking for waiting messages, filtered by a list of message type strings. The list
 * is held as given and handed back through the interface getter.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IGetWaitingMessagesRequest;

import java.util.List;

public class WaitingMessagesRequest extends AbstractGameRequest implements IGetWaitingMessagesRequest {
	
	private static final long serialVersionUID = -1100111926727127697L;
	
	public static final int ID = MessagesEnumCasino.CasinoWaitingMessagesRequest.getId();
	
	/**
	 * Null until setMessageTypes is called. The list is kept by reference, so later changes the
	 * caller makes to it show up here.
	 */
	private List<String> messageTypes;

	public WaitingMessagesRequest() {
		super(ID);
	}

	@Override
	public List<String> getMessageTypes() {
		return messageTypes;
	}
	public void setMessageTypes(List<String> messageTypes) {
		this.messageTypes = messageTypes;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		return "WaitingMessagesRequest[messageTypes=" + messageTypes + ", "
			+ super.toString() + "]";
	}
	
}
