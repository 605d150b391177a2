/*
 * Wraps a GetPlayerInfoInfo payload as the successful data response for a player info request. The
 * response is tagged with its MessagesEnum ID.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.GetPlayerInfoInfo;

public class UMSGW_GetPlayerInfoResponse extends DataResponseMessage<GetPlayerInfoInfo> {

	private static final long serialVersionUID = 2468389195857733699L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerInfoResponse.getId();
	
	public UMSGW_GetPlayerInfoResponse(GetPlayerInfoInfo data) {
		super(ID, data);
	}

	/**
	 * Creates the response with no payload, tagged only with the ID.
	 */
	public UMSGW_GetPlayerInfoResponse() {
		super(ID);
	}

}
