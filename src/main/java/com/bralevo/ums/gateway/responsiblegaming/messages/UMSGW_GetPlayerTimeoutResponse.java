package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.responsiblegaming.response.GetPlayerTimeoutInfo;

/**
 * Successful response to a get player timeout request.
 */
public class UMSGW_GetPlayerTimeoutResponse extends DataResponseMessage<GetPlayerTimeoutInfo> {

	public static final int ID = MessagesEnumCore.UMSGW_UMSGetPlayerTimeoutResponse.getId();

	public UMSGW_GetPlayerTimeoutResponse() {
		super(ID);
	}

	/**
	 * Builds the response with its payload; the no-argument form passes only the id.
	 */
	public UMSGW_GetPlayerTimeoutResponse(GetPlayerTimeoutInfo data) {
		super(ID, data);
	}
}
