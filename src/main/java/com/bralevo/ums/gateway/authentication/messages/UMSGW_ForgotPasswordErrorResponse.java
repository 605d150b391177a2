package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.ForgotPasswordError;

/**
 * The Class ForgotPasswordErrorResponse.
 */
public class UMSGW_ForgotPasswordErrorResponse extends DataResponseMessage<ForgotPasswordError> {

	/**
	 * Changing this value breaks deserialization of instances serialized with the current value.
	 */
	private static final long serialVersionUID = 1152045669224996900L;

	/** The Constant ID. */
	public static final int ID = MessagesEnum.UMSGW_UMSForgotPasswordErrorResponse.getId();
	
	/**
	 * Instantiates a new Forgot password error response.
	 */
	public UMSGW_ForgotPasswordErrorResponse() {
		// Leaves the data unset so the payload can be attached after construction.
		super(ID);
	}
	
	
	/**
	 * Instantiates a new Forgot password error response.
	 *
	 * @param data the data
	 */
	public UMSGW_ForgotPasswordErrorResponse(ForgotPasswordError data) {
		// Sends the given error under the fixed forgot password error response ID.
		super(ID, data);
	}
}
