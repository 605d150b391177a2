/*
 * Wraps a start-forgot-email error payload in a data response with a fixed message id. The
 * one-argument constructor attaches the payload, while the no-argument one sets only the id and
 * leaves the payload to the superclass.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.StartForgotEmailError;

public class UMSGW_StartForgotEmailErrorResponse extends DataResponseMessage<StartForgotEmailError> {
	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSStartForgotEmailErrorResponse.getId();
	
	public UMSGW_StartForgotEmailErrorResponse(StartForgotEmailError info) {
		super(ID, info);
	}
	
	public UMSGW_StartForgotEmailErrorResponse() {
		super(ID);
	}
}
