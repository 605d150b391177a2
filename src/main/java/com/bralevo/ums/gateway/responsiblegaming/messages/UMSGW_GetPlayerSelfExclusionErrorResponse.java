/*
 * Error reply for the self-exclusion lookup, wrapping a UMSGWGetPlayerSelfExclusionError payload.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.UMSGWGetPlayerSelfExclusionError;

public class UMSGW_GetPlayerSelfExclusionErrorResponse extends  DataResponseMessage<UMSGWGetPlayerSelfExclusionError> {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive int, unlike most siblings, so getId() is unboxed once when the class is
	 * initialised.
	 */
	public static final int ID = MessagesEnum.UMSGW_UMSGetPlayerSelfExclusionErrorResponse.getId();


	public UMSGW_GetPlayerSelfExclusionErrorResponse() {
		super(ID);
	}
	
	public UMSGW_GetPlayerSelfExclusionErrorResponse(UMSGWGetPlayerSelfExclusionError error) {
		super(ID, error);
	}
}
