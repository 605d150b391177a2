package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.responsiblegaming.response.GetPlayerDepositLimitGalaxyNewInfo;

/**
 * Successful response to a get player deposit limits request.
 */
public class UMSGW_GetPlayerDepositLimitGalaxyNewResponse extends DataResponseMessage<GetPlayerDepositLimitGalaxyNewInfo> {

	public static final int ID = MessagesEnumCore.UMSGW_UMSGetPlayerDepositLimitGalaxyNewResponse.getId();

	public UMSGW_GetPlayerDepositLimitGalaxyNewResponse() {
		super(ID);
	}

	/**
	 * Builds the response with its payload; the no-argument form passes only the message id to
	 * DataResponseMessage.
	 */
	public UMSGW_GetPlayerDepositLimitGalaxyNewResponse(GetPlayerDepositLimitGalaxyNewInfo data) {
		super(ID, data);
	}
}
