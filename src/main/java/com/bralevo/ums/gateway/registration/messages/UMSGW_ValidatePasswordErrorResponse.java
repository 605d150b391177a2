/*
 * Wraps a validate-password error payload in a data response with a fixed message id. The
 * one-argument constructor attaches the payload, and the no-argument one only sets the id.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.ValidatePasswordError;

public class UMSGW_ValidatePasswordErrorResponse extends DataResponseMessage<ValidatePasswordError> {
	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSValidatePasswordErrorResponse.getId();
	
	public UMSGW_ValidatePasswordErrorResponse(ValidatePasswordError info) {
		super(ID, info);
	}

	public UMSGW_ValidatePasswordErrorResponse() {
		super(ID);
	}
}
