/*
 * Response message that wraps a CompleteForgotEmailError under its MessagesEnum ID. It can be
 * built with the error payload or with the ID alone.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.CompleteForgotEmailError;

public class UMSGW_CompleteForgotEmailErrorResponse extends DataResponseMessage<CompleteForgotEmailError> {

	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSCompleteForgotEmailErrorResponse.getId();

	public UMSGW_CompleteForgotEmailErrorResponse(CompleteForgotEmailError info) {
		super(ID, info);
	}

	public UMSGW_CompleteForgotEmailErrorResponse() {
		super(ID);
	}
}
