package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.responsiblegaming.response.GetSelfExclusionInfo;

/**
 * Successful response to a cashier get self exclusion request.
 */
public class CASHIER_GetSelfExclusionResponse extends DataResponseMessage<GetSelfExclusionInfo> {

	/**
	 * This id has the CASHIER prefix, unlike the UMSGW messages. Both constructors tag every
	 * instance with it.
	 */
	public static final int ID = MessagesEnumCore.CASHIER_UMSGetSelfExclusionResponse.getId();

	public CASHIER_GetSelfExclusionResponse() {
		super(ID);
	}

	/**
	 * Attaches the self exclusion data. The no-argument constructor passes none.
	 */
	public CASHIER_GetSelfExclusionResponse(GetSelfExclusionInfo data) {
		super(ID, data);
	}
}
