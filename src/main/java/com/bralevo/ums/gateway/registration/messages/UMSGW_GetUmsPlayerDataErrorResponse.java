/*
 * Wraps a GetUmsPlayerDataError payload as a data response message. Both constructors tag it with
 * the MessagesEnum ID.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.GetUmsPlayerDataError;

public class UMSGW_GetUmsPlayerDataErrorResponse extends DataResponseMessage<GetUmsPlayerDataError> {

	private static final long serialVersionUID = 5776672401195060143L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSGetUmsPlayerDataErrorResponse.getId();

	public UMSGW_GetUmsPlayerDataErrorResponse(GetUmsPlayerDataError info) {
		super(ID, info);
	}

	/**
	 * Builds the response without an error payload.
	 */
	public UMSGW_GetUmsPlayerDataErrorResponse() {
		super(ID);
	}
}
