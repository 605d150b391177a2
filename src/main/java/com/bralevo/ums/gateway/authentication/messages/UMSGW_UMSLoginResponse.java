package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.LoginResponseInfo;

/**
 * Successful response to a login request; carries the session token and player data.
 */
public class UMSGW_UMSLoginResponse extends DataResponseMessage<LoginResponseInfo> {

	/**
	 * This id comes from MessagesEnum rather than MessagesEnumCore. Both constructors tag every
	 * instance with it.
	 */
	public static final int ID = MessagesEnum.UMSGW_UMSLoginResponse.getId();

	public UMSGW_UMSLoginResponse() {
		super(ID);
	}

	/**
	 * Attaches the login data. The no-argument constructor passes none.
	 */
	public UMSGW_UMSLoginResponse(LoginResponseInfo data) {
		super(ID, data);
	}
}
