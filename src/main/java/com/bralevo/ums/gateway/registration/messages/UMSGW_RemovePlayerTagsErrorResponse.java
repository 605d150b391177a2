/*
 * Wraps a RemovePlayerTagsError payload as a data response message. Either constructor tags it
 * with the MessagesEnum ID.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.RemovePlayerTagsError;

public class UMSGW_RemovePlayerTagsErrorResponse extends DataResponseMessage<RemovePlayerTagsError> {

	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSRemovePlayerTagsErrorResponse.getId(); 

	public UMSGW_RemovePlayerTagsErrorResponse(RemovePlayerTagsError info) {
		super(ID, info);
	}

	/**
	 * Builds the response without an error payload.
	 */
	public UMSGW_RemovePlayerTagsErrorResponse() {
		super(ID);
	}
	
}
