/*
 * Gateway error response that wraps a ChangeAuthenticationPhonePinError payload and tags it with
 * the matching MessagesEnum id, fixed once at class load.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.ChangeAuthenticationPhonePinError;

public class UMSGW_ChangeAuthenticationPhonePinErrorResponse extends DataResponseMessage<ChangeAuthenticationPhonePinError> {

	private static final long serialVersionUID = 1152045669224996900L;

	public static final int ID = MessagesEnum.UMSGW_ChangeAuthenticationPhonePinErrorResponse.getId();

	/**
	 * Id-only form: the superclass gets the message id and no error payload.
	 */
	public UMSGW_ChangeAuthenticationPhonePinErrorResponse() {
		super(ID);
	}

	public UMSGW_ChangeAuthenticationPhonePinErrorResponse(ChangeAuthenticationPhonePinError data) {
		super(ID, data);
	}
}
