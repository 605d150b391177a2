package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.responsiblegaming.response.GetRemainingLimitsInfo;

/**
 * Successful response to a get remaining limits request.
 */
public class UMSGW_GetRemainingLimitsResponse extends DataResponseMessage<GetRemainingLimitsInfo> {

	public static final int ID = MessagesEnumCore.UMSGW_UMSGetRemainingLimitsResponse.getId();

	public UMSGW_GetRemainingLimitsResponse() {
		super(ID);
	}

	/**
	 * Builds the response with its payload; the no-argument form passes only the id.
	 */
	public UMSGW_GetRemainingLimitsResponse(GetRemainingLimitsInfo data) {
		super(ID, data);
	}
}
