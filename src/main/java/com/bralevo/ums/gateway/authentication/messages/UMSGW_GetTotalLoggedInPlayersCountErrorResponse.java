package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.GetTotalLoggedInPlayersCountError;

/**
 * The Class GetTotalLoggedInPlayersCountErrorResponse.
 */
public class UMSGW_GetTotalLoggedInPlayersCountErrorResponse extends DataResponseMessage<GetTotalLoggedInPlayersCountError> {

	/**
	 * Changing this value breaks deserialization of instances serialized with the current value.
	 */
	private static final long serialVersionUID = -8486545661851985607L;

	/** The Constant ID. */
	public static final int ID = MessagesEnum.UMSGW_GetTotalLoggedInPlayersCountErrorResponse.getId();
	
	/**
	 * Instantiates a new gets the total logged in players count error response.
	 */
	public UMSGW_GetTotalLoggedInPlayersCountErrorResponse() {
		// Leaves the data unset so the payload can be attached after construction.
		super(ID);
	}
	
	
	/**
	 * Instantiates a new gets the total logged in players count error response.
	 *
	 * @param data the data
	 */
	public UMSGW_GetTotalLoggedInPlayersCountErrorResponse(GetTotalLoggedInPlayersCountError data) {
		// Sends the given error under the fixed get total logged in players count error response
		// ID.
		super(ID, data);
	}
}
