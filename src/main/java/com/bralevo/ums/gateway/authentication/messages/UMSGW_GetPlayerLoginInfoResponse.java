package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.authentication.response.GetPlayerLoginInfoInfo;

/**
 * Successful response to a get player login info request.
 */
public class UMSGW_GetPlayerLoginInfoResponse extends DataResponseMessage<GetPlayerLoginInfoInfo> {

	/**
	 * Both constructors pass this id, tagging each instance as a get player login info response.
	 */
	public static final int ID = MessagesEnumCore.UMSGW_UMSGetPlayerLoginInfoResponse.getId();

	public UMSGW_GetPlayerLoginInfoResponse() {
		super(ID);
	}

	/**
	 * Attaches the login info. The no-argument constructor passes none.
	 */
	public UMSGW_GetPlayerLoginInfoResponse(GetPlayerLoginInfoInfo data) {
		super(ID, data);
	}
}
