package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerTimeoutInfo;

/**
 * Successful response to a set player timeout request.
 */
public class UMSGW_SetPlayerTimeoutResponse extends DataResponseMessage<SetPlayerTimeoutInfo> {

	public static final int ID = MessagesEnumCore.UMSGW_UMSSetPlayerTimeoutResponse.getId();

	public UMSGW_SetPlayerTimeoutResponse() {
		super(ID);
	}

	/**
	 * Builds the response with its payload; the no-argument form passes only the id.
	 */
	public UMSGW_SetPlayerTimeoutResponse(SetPlayerTimeoutInfo data) {
		super(ID, data);
	}
}
