/*
 * Error reply for the remaining-limits lookup, wrapping a GetRemainingLimitsError payload.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetRemainingLimitsError;

public class UMSGW_GetRemainingLimitsErrorResponse extends DataResponseMessage<GetRemainingLimitsError > {

	private static final long serialVersionUID = 1L;
	/**
	 * Taken from the MessagesEnum constant UMSGetRemainingLimitsErrorResponse, which has no UMSGW_
	 * prefix, unlike the matching request's constant.
	 */
	public static final Integer ID = MessagesEnum.UMSGetRemainingLimitsErrorResponse.getId();

	public UMSGW_GetRemainingLimitsErrorResponse() {
		super(ID);
	}

	public UMSGW_GetRemainingLimitsErrorResponse(GetRemainingLimitsError error) {
		super(ID, error);
	}
}
