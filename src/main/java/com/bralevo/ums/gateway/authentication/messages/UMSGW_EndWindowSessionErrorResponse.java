package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.EndWindowSessionError;

/**
 * The Class EndWindowSessionErrorResponse.
 */
public class UMSGW_EndWindowSessionErrorResponse extends DataResponseMessage<EndWindowSessionError> {

	/**
	 * Changing this value breaks deserialization of instances serialized with the current value.
	 */
	private static final long serialVersionUID = -3757182169437985002L;

	/** The Constant ID. */
	public static final int ID = MessagesEnum.UMSGW_UMSEndWindowSessionErrorResponse.getId();
	
	/**
	 * Instantiates a new end window session error response.
	 */
	public UMSGW_EndWindowSessionErrorResponse() {
		// Leaves the data unset so the payload can be attached after construction.
		super(ID);
	}
	
	
	/**
	 * Instantiates a new end window session error response.
	 *
	 * @param data the data
	 */
	public UMSGW_EndWindowSessionErrorResponse(EndWindowSessionError data) {
		// Sends the given error under the fixed end window session error response ID.
		super(ID, data);
	}
}
