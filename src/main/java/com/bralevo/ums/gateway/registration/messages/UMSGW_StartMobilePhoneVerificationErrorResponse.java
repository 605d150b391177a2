/*
 * Wraps a start-mobile-phone-verification error payload in a data response with a fixed message
 * id. Pass the payload to the one-argument constructor, or use the no-argument form, which sets
 * only the id.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.StartMobilePhoneVerificationError;

public class UMSGW_StartMobilePhoneVerificationErrorResponse
		extends DataResponseMessage<StartMobilePhoneVerificationError> {
	private static final long serialVersionUID = 1;
	public static final Integer ID = MessagesEnum.UMSGW_UMSStartMobilePhoneVerificationErrorResponse.getId();

	public UMSGW_StartMobilePhoneVerificationErrorResponse(StartMobilePhoneVerificationError info) {
		super(ID, info);
	}
	
	public UMSGW_StartMobilePhoneVerificationErrorResponse() {
		super(ID);
	}
}
