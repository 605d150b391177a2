/*
 * Wraps a GetPlayerTagsError payload as a data response message. The MessagesEnum ID is passed to
 * the superclass by both constructors.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.GetPlayerTagsError;

public class UMSGW_GetPlayerTagsErrorResponse extends DataResponseMessage<GetPlayerTagsError> {

	private static final long serialVersionUID = 5776672401195260144L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerTagsErrorResponse.getId();

	public UMSGW_GetPlayerTagsErrorResponse(GetPlayerTagsError info) {
		super(ID, info);
	}

	/**
	 * Builds the response without an error payload.
	 */
	public UMSGW_GetPlayerTagsErrorResponse() {
		super(ID);
	}	
}
