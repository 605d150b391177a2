/*
 * Wraps player limits info in a data response with a fixed message id. The one-argument
 * constructor attaches the data, while the no-argument form sets only the id and leaves the
 * payload to the superclass.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetPlayerLimitsInfoInfo;

public class CASHIER_GetPlayerLimitsInfoResponse extends DataResponseMessage<GetPlayerLimitsInfoInfo> {
	
	private static final long serialVersionUID = 4325638122958242474L;
	public static final Integer ID = MessagesEnum.CASHIER_UMSGetPlayerLimitsInfoResponse.getId();

	public CASHIER_GetPlayerLimitsInfoResponse(GetPlayerLimitsInfoInfo data) {
		super(ID, data);
	}
	
	public CASHIER_GetPlayerLimitsInfoResponse() {
		super(ID);
	}
	
}
