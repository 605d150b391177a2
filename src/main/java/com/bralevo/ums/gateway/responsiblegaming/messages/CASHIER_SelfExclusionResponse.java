package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.responsiblegaming.response.SelfExclusionInfo;

/**
 * Successful response to a cashier self exclusion request.
 */
public class CASHIER_SelfExclusionResponse extends DataResponseMessage<SelfExclusionInfo> {

	/**
	 * This id has the CASHIER prefix, unlike the UMSGW messages. Both constructors tag every
	 * instance with it.
	 */
	public static final int ID = MessagesEnumCore.CASHIER_UMSSelfExclusionResponse.getId();

	public CASHIER_SelfExclusionResponse() {
		super(ID);
	}

	/**
	 * Attaches the self exclusion result. The no-argument constructor passes none.
	 */
	public CASHIER_SelfExclusionResponse(SelfExclusionInfo data) {
		super(ID, data);
	}
}
