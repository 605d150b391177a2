package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.authentication.response.SubmitActionClosedInfo;

/**
 * Successful response to a submit action closed request.
 */
public class UMSGW_SubmitActionClosedResponse extends DataResponseMessage<SubmitActionClosedInfo> {

	/**
	 * Every instance carries the submit action closed response id from MessagesEnumCore.
	 */
	public static final int ID = MessagesEnumCore.UMSGW_UMSSubmitActionClosedResponse.getId();

	public UMSGW_SubmitActionClosedResponse() {
		super(ID);
	}

	/**
	 * Attaches the submit data. The no-argument constructor passes none.
	 */
	public UMSGW_SubmitActionClosedResponse(SubmitActionClosedInfo data) {
		super(ID, data);
	}
}
