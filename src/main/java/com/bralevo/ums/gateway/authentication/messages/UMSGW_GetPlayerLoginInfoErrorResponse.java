package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.GetPlayerLoginInfoError;

/**
 * The Class GetPlayerLoginInfoErrorResponse.
 */
public class UMSGW_GetPlayerLoginInfoErrorResponse extends DataResponseMessage<GetPlayerLoginInfoError> {

	/**
	 * Changing this value breaks deserialization of instances serialized with the current value.
	 */
	private static final long serialVersionUID = -4996580326946147406L;

	/** The Constant ID. */
	public static final int ID = MessagesEnum.UMSGW_UMSGetPlayerLoginInfoErrorResponse.getId();
	
	/**
	 * Instantiates a new gets the player login info error response.
	 *
	 * @param data the data
	 */
	public UMSGW_GetPlayerLoginInfoErrorResponse(GetPlayerLoginInfoError data) {
		// Sends the given error under the fixed get player login info error response ID.
		super(ID, data);
	}
	
	
	/**
	 * Instantiates a new gets the player login info error response.
	 */
	public UMSGW_GetPlayerLoginInfoErrorResponse() {
		// Leaves the data unset so the payload can be attached after construction.
		super(ID);
	}
}
