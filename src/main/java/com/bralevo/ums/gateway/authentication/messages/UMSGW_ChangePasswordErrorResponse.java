/*
 * Gateway error response carrying a ChangePasswordError payload under the message id taken from
 * MessagesEnum when the class loads.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.ChangePasswordError;

public class UMSGW_ChangePasswordErrorResponse extends DataResponseMessage<ChangePasswordError> {

	private static final long serialVersionUID = 1152045669224996900L;

	public static final int ID = MessagesEnum.UMSGW_UMSChangePasswordErrorResponse.getId();

	public UMSGW_ChangePasswordErrorResponse() {
		super(ID);
	}

	/**
	 * Hands the id and the error payload to the superclass together.
	 */
	public UMSGW_ChangePasswordErrorResponse(ChangePasswordError data) {
		super(ID, data);
	}
}
