package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.responsiblegaming.response.GetRgConfigurationInfo;

/**
 * Successful response to a get responsible gaming configuration request.
 */
public class UMSGW_GetRgConfigurationResponse extends DataResponseMessage<GetRgConfigurationInfo> {

	public static final int ID = MessagesEnumCore.UMSGW_UMSGetRgConfigurationResponse.getId();

	public UMSGW_GetRgConfigurationResponse() {
		super(ID);
	}

	/**
	 * Builds the response with its payload; the no-argument form passes only the message id.
	 */
	public UMSGW_GetRgConfigurationResponse(GetRgConfigurationInfo data) {
		super(ID, data);
	}
}
