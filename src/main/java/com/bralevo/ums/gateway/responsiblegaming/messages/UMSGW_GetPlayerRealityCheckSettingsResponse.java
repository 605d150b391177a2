package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.responsiblegaming.response.GetPlayerRealityCheckSettingsInfo;

/**
 * Successful response to a get player reality check settings request.
 */
public class UMSGW_GetPlayerRealityCheckSettingsResponse extends DataResponseMessage<GetPlayerRealityCheckSettingsInfo> {

	public static final int ID = MessagesEnumCore.UMSGW_UMSGetPlayerRealityCheckSettingsResponse.getId();

	public UMSGW_GetPlayerRealityCheckSettingsResponse() {
		super(ID);
	}

	/**
	 * Builds the response with its payload; the no-argument form passes only the message id to
	 * DataResponseMessage.
	 */
	public UMSGW_GetPlayerRealityCheckSettingsResponse(GetPlayerRealityCheckSettingsInfo data) {
		super(ID, data);
	}
}
