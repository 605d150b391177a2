package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.authentication.response.ChangePlayerLoginInfoInfo;

/**
 * Successful response to a change player login info request.
 */
public class UMSGW_ChangePlayerLoginInfoResponse extends DataResponseMessage<ChangePlayerLoginInfoInfo> {

	/**
	 * Both constructors pass this id, so the message always identifies as a change player login
	 * info response.
	 */
	public static final int ID = MessagesEnumCore.UMSGW_UMSChangePlayerLoginInfoResponse.getId();

	public UMSGW_ChangePlayerLoginInfoResponse() {
		super(ID);
	}

	/**
	 * Attaches the login info data. The other constructor passes none.
	 */
	public UMSGW_ChangePlayerLoginInfoResponse(ChangePlayerLoginInfoInfo data) {
		super(ID, data);
	}
}
