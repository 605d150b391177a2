/*
 * Wraps a SetPlayerTagsError payload as a data response message. The MessagesEnum ID is passed to
 * the superclass by either constructor.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.SetPlayerTagsError;

public class UMSGW_SetPlayerTagsErrorResponse extends DataResponseMessage<SetPlayerTagsError> {

	private static final long serialVersionUID = 5776672401195260144L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSSetPlayerTagsErrorResponse.getId();

	public UMSGW_SetPlayerTagsErrorResponse(SetPlayerTagsError info) {
		super(ID, info);
	}

	/**
	 * Builds the response without an error payload.
	 */
	public UMSGW_SetPlayerTagsErrorResponse() {
		super(ID);
	}	
}
