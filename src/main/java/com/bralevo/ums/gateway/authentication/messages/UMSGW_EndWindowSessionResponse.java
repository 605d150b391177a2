package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.authentication.response.EndWindowSessionInfo;

/**
 * Successful response to an end window session request.
 */
public class UMSGW_EndWindowSessionResponse extends DataResponseMessage<EndWindowSessionInfo> {

	/**
	 * Both constructors tag each instance with the end window session response id.
	 */
	public static final int ID = MessagesEnumCore.UMSGW_UMSEndWindowSessionResponse.getId();

	public UMSGW_EndWindowSessionResponse() {
		super(ID);
	}

	/**
	 * Attaches the end window session data. The no-argument constructor passes none.
	 */
	public UMSGW_EndWindowSessionResponse(EndWindowSessionInfo data) {
		super(ID, data);
	}
}
