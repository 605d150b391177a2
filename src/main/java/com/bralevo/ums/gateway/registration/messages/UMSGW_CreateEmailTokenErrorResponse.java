/*
 * Response message that wraps a CreateEmailTokenError under the ID read from MessagesEnum. The
 * constructors allow building it with or without the payload.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.CreateEmailTokenError;

public class UMSGW_CreateEmailTokenErrorResponse extends DataResponseMessage<CreateEmailTokenError> {

	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSCreateEmailTokenErrorResponse.getId();

	public UMSGW_CreateEmailTokenErrorResponse(CreateEmailTokenError info) {
		super(ID, info);
	}

	public UMSGW_CreateEmailTokenErrorResponse() {
		super(ID);
	}
}
