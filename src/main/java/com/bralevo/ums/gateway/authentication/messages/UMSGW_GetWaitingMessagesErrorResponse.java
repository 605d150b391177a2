package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.GetWaitingMessagesError;

/**
 * The Class GetWaitingMessagesErrorResponse.
 */
public class UMSGW_GetWaitingMessagesErrorResponse extends DataResponseMessage<GetWaitingMessagesError> {

	/**
	 * Changing this value breaks deserialization of instances serialized with the current value.
	 */
	private static final long serialVersionUID = -8486545661851985606L;

	/** The Constant ID. */
	public static final int ID = MessagesEnum.UMSGW_UMSGetWaitingMessagesErrorResponse.getId();
	
	/**
	 * Instantiates a new gets the waiting messages error response.
	 */
	public UMSGW_GetWaitingMessagesErrorResponse() {
		// Leaves the data unset so the payload can be attached after construction.
		super(ID);
	}
	
	
	/**
	 * Instantiates a new gets the waiting messages error response.
	 *
	 * @param data the data
	 */
	public UMSGW_GetWaitingMessagesErrorResponse(GetWaitingMessagesError data) {
		// Sends the given error under the fixed get waiting messages error response ID.
		super(ID, data);
	}
}
