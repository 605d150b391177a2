/*
 * Wraps a SetPlayerInfoError payload as a data response message. The MessagesEnum ID is held as a
 * primitive int and passed to the superclass by both constructors.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.SetPlayerInfoError;

public class UMSGW_SetPlayerInfoErrorResponse extends DataResponseMessage<SetPlayerInfoError> {

	private static final long serialVersionUID = 7751597774257866925L;
	
	public static final int ID = MessagesEnum.UMSGW_UMSSetPlayerInfoError.getId();

	public UMSGW_SetPlayerInfoErrorResponse(SetPlayerInfoError error) {
		super(ID, error);
	}

	/**
	 * Builds the response without an error payload.
	 */
	public UMSGW_SetPlayerInfoErrorResponse() {
		super(ID);
	}	
}
