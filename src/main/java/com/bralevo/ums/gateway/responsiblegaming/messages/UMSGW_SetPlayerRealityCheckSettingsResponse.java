package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerRealityCheckSettingsInfo;

/**
 * Successful response to a set player reality check settings request.
 */
public class UMSGW_SetPlayerRealityCheckSettingsResponse extends DataResponseMessage<SetPlayerRealityCheckSettingsInfo> {

	public static final int ID = MessagesEnumCore.UMSGW_UMSSetPlayerRealityCheckSettingsResponse.getId();

	public UMSGW_SetPlayerRealityCheckSettingsResponse() {
		super(ID);
	}

	/**
	 * Builds the response with its payload; the no-argument form passes only the message id to
	 * DataResponseMessage.
	 */
	public UMSGW_SetPlayerRealityCheckSettingsResponse(SetPlayerRealityCheckSettingsInfo data) {
		super(ID, data);
	}
}
