/*
 * Carries a ChangeEmailError payload as a typed response message. It is tagged with the ID read
 * from MessagesEnum when the class loads, so the messaging layer can tell it apart from the other
 * responses.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.ChangeEmailError;

public class UMSGW_ChangeEmailErrorResponse extends DataResponseMessage<ChangeEmailError> {

	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSChangeEmailErrorResponse.getId();

	public UMSGW_ChangeEmailErrorResponse(ChangeEmailError info) {
		super(ID, info);
	}

	public UMSGW_ChangeEmailErrorResponse() {
		super(ID);
	}
}
