package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.authentication.response.UMSSetSessionParametersInfo;

/**
 * Successful response to a set session parameters request.
 */
public class UMSGW_UMSSetSessionParametersResponse extends DataResponseMessage<UMSSetSessionParametersInfo> {

	/**
	 * Both constructors pass this id, tagging each instance as a set session parameters response.
	 */
	public static final int ID = MessagesEnumCore.UMSGW_UMSSetSessionParametersResponse.getId();

	public UMSGW_UMSSetSessionParametersResponse() {
		super(ID);
	}

	/**
	 * Attaches the session parameters data. The no-argument constructor passes none.
	 */
	public UMSGW_UMSSetSessionParametersResponse(UMSSetSessionParametersInfo data) {
		super(ID, data);
	}
}
