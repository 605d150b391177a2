package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.GetBalanceError;

/**
 * The Class GetBalanceErrorResponse.
 */
public class UMSGW_GetBalanceErrorResponse extends DataResponseMessage<GetBalanceError> {

	/**
	 * Changing this value breaks deserialization of instances serialized with the current value.
	 */
	private static final long serialVersionUID = -6151196662343204364L;

	/** The Constant ID. */
	public static final int ID = MessagesEnum.UMSGW_UMSGetBalanceErrorResponse.getId();
	
	/**
	 * Instantiates a new GetBalance error response.
	 *
	 * @param data the data
	 */
	public UMSGW_GetBalanceErrorResponse(GetBalanceError data) {
		// Sends the given error under the fixed get balance error response ID.
		super(ID, data);
	}
	
	
	/**
	 * Instantiates a new GetBalance error response.
	 */
	public UMSGW_GetBalanceErrorResponse() {
		// Leaves the data unset so the payload can be attached after construction.
		super(ID);
	}
}
