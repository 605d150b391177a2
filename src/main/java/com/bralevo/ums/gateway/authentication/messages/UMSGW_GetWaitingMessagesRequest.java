package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IGetWaitingMessages;

import java.util.List;

/**
 * The Class GetWaitingMessagesRequest.
 */
public class UMSGW_GetWaitingMessagesRequest extends AbstractCorrelationIdGalaxyRequest implements IGetWaitingMessages {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -4624392694076039568L;

	/** The Constant ID. */
	public static final Integer ID = MessagesEnum.UMSGW_UMSGetWaitingMessagesRequest.getId();
	
	/** The message types. */
	private List<String> messageTypes;

	/**
	 * Instantiates a new gets the waiting messages request.
	 */
	public UMSGW_GetWaitingMessagesRequest() {
		// messageTypes stays null until it is set.
		super(ID);
	}
	
	/**
	 * Instantiates a new gets the waiting messages request.
	 *
	 * @param messageTypes the message types
	 */
	public UMSGW_GetWaitingMessagesRequest(List<String> messageTypes) {
		// The base constructor fixes the message ID before the list is stored.
		super(ID);
		// Stores the caller's list by reference, not a copy.
		this.messageTypes = messageTypes;
	}

	/* (non-Javadoc)
	 * @see com.bralevo.ums.common.types.authentication.request.IGetWaitingMessages#getMessageTypes()
	 */
	@Override
	public List<String> getMessageTypes() {
		// Returns the stored reference, which may be null.
		return messageTypes;
	}

	/**
	 * Sets the message types.
	 *
	 * @param messageTypes the new message types
	 */
	public void setMessageTypes(List<String> messageTypes) {
		this.messageTypes = messageTypes;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Appends super.toString() so the base request fields follow the message types.
		return "GetWaitingMessagesRequest [messageTypes=" + messageTypes + ", " + super.toString() + "]";
	}
}
