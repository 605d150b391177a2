package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.authentication.response.LogoutResponseInfo;

/**
 * Successful response to a logout request.
 */
public class UMSGW_LogoutResponse extends DataResponseMessage<LogoutResponseInfo> {

	/**
	 * Every instance carries the logout response id from MessagesEnumCore.
	 */
	public static final int ID = MessagesEnumCore.UMSGW_UMSLogoutResponse.getId();

	public UMSGW_LogoutResponse() {
		super(ID);
	}

	/**
	 * Attaches the logout data. The other constructor passes none.
	 */
	public UMSGW_LogoutResponse(LogoutResponseInfo data) {
		super(ID, data);
	}
}
