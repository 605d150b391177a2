package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.authentication.response.StartWindowSessionInfo;

/**
 * Successful response to a start window session request.
 */
public class UMSGW_StartWindowSessionResponse extends DataResponseMessage<StartWindowSessionInfo> {

	/**
	 * Every instance carries the start window session response id from MessagesEnumCore.
	 */
	public static final int ID = MessagesEnumCore.UMSGW_UMSStartWindowSessionResponse.getId();

	public UMSGW_StartWindowSessionResponse() {
		super(ID);
	}

	/**
	 * Attaches the start window session data. The other constructor passes none.
	 */
	public UMSGW_StartWindowSessionResponse(StartWindowSessionInfo data) {
		super(ID, data);
	}
}
