package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerDepositLimitGalaxyNewInfo;

/**
 * Successful response to a set player deposit limits request.
 */
public class UMSGW_SetPlayerDepositLimitGalaxyNewResponse extends DataResponseMessage<SetPlayerDepositLimitGalaxyNewInfo> {

	public static final int ID = MessagesEnumCore.UMSGW_UMSSetPlayerDepositLimitGalaxyNewResponse.getId();

	public UMSGW_SetPlayerDepositLimitGalaxyNewResponse() {
		super(ID);
	}

	/**
	 * Builds the response with its payload; the no-argument form passes only the message id to
	 * DataResponseMessage.
	 */
	public UMSGW_SetPlayerDepositLimitGalaxyNewResponse(SetPlayerDepositLimitGalaxyNewInfo data) {
		super(ID, data);
	}
}
