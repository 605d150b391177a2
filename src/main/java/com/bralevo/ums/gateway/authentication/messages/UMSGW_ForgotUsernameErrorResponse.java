package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.ForgotUsernameError;

/**
 * The Class ForgotUsernameErrorResponse.
 */
public class UMSGW_ForgotUsernameErrorResponse extends DataResponseMessage<ForgotUsernameError> {

	/**
	 * Changing this value breaks deserialization of instances serialized with the current value.
	 */
	private static final long serialVersionUID = 1152045669224996901L;

	/** The Constant ID. */
	public static final int ID = MessagesEnum.UMSGW_UMSForgotUsernameErrorResponse.getId();
	
	/**
	 * Instantiates a new forgot Username error response.
	 */
	public UMSGW_ForgotUsernameErrorResponse() {
		// Leaves the data unset so the payload can be attached after construction.
		super(ID);
	}
	
	
	/**
	 * Instantiates a new forgot Username error response.
	 *
	 * @param data the data
	 */
	public UMSGW_ForgotUsernameErrorResponse(ForgotUsernameError data) {
		// Sends the given error under the fixed forgot username error response ID.
		super(ID, data);
	}
}
