/*
 * Error response that wraps a GetTemporaryAuthenticationTokenError payload in a
 * DataResponseMessage under a fixed ID from MessagesEnum. The no-arg constructor passes only the
 * ID, and the other also passes the payload.
 */
package com.bralevo.ums.gateway.sso.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.sso.response.GetTemporaryAuthenticationTokenError;

public class UMSGW_GetTemporaryAuthenticationTokenErrorResponse extends DataResponseMessage<GetTemporaryAuthenticationTokenError> {


	private static final long serialVersionUID = 5559006125378533413L;
	public final static Integer ID = MessagesEnum.UMSGW_UMSGetTemporaryAuthenticationTokenError.getId();

	public UMSGW_GetTemporaryAuthenticationTokenErrorResponse() {
		super(ID);
	}

	public UMSGW_GetTemporaryAuthenticationTokenErrorResponse(GetTemporaryAuthenticationTokenError info) {
		super(ID, info);
	}

}
