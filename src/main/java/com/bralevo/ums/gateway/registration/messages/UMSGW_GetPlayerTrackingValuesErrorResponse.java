/*
 * Wraps a GetPlayerTrackingValuesError payload as a data response message. The ID is taken from
 * MessagesEnum and passed to the superclass by either constructor.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.GetPlayerTrackingValuesError;

public class UMSGW_GetPlayerTrackingValuesErrorResponse extends DataResponseMessage<GetPlayerTrackingValuesError> {

	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_GetPlayerTrackingValuesErrorResponse.getId();

	public UMSGW_GetPlayerTrackingValuesErrorResponse(GetPlayerTrackingValuesError info) {
		super(ID, info);
	}

	/**
	 * Builds the response without an error payload.
	 */
	public UMSGW_GetPlayerTrackingValuesErrorResponse() {
		super(ID);
	}
}
