/*
 * Wraps a verify-mobile-phone error payload in a data response with a fixed message id. The
 * one-argument constructor attaches the payload, and the no-argument form sets only the id.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.VerifyMobilePhoneError;

public class UMSGW_VerifyMobilePhoneErrorResponse extends DataResponseMessage<VerifyMobilePhoneError> {
	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSVerifyMobilePhoneErrorResponse.getId();
	
	public UMSGW_VerifyMobilePhoneErrorResponse(VerifyMobilePhoneError info) {
		super(ID, info);
	}
	
	public UMSGW_VerifyMobilePhoneErrorResponse() {
		super(ID);
	}
}
