/*
 * Wraps a GetPlayerInfoError payload as a data response message. The message ID comes from the
 * matching MessagesEnum entry, and both constructors pass that ID to the superclass.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.GetPlayerInfoError;

public class UMSGW_GetPlayerInfoErrorResponse extends DataResponseMessage<GetPlayerInfoError> {

	private static final long serialVersionUID = -4126495124345304415L;
	
	/**
	 * Resolved once, when the class is initialised, and shared by every instance, so all of them
	 * carry the same ID.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerInfoErrorResponse.getId();
	
	public UMSGW_GetPlayerInfoErrorResponse(GetPlayerInfoError data) {
		super(ID, data);
	}

	public UMSGW_GetPlayerInfoErrorResponse() {
		super(ID);
	}

}
