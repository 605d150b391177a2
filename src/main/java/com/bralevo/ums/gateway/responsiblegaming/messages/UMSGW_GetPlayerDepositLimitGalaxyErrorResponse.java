/*
 * Error reply for the deposit-limit lookup, carrying a GetPlayerDepositLimitGalaxyError as its
 * data under a fixed message ID.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetPlayerDepositLimitGalaxyError;

public class UMSGW_GetPlayerDepositLimitGalaxyErrorResponse extends DataResponseMessage<GetPlayerDepositLimitGalaxyError> {

	private static final long serialVersionUID = 3720862434043755798L;

	/**
	 * Declared as a primitive int here, unlike the Integer used by most sibling messages, so the
	 * value from getId() is unboxed when the class is initialised.
	 */
	public static final int ID = MessagesEnum.UMSGW_UMSGetPlayerDepositLimitGalaxyErrorResponse.getId();

	public UMSGW_GetPlayerDepositLimitGalaxyErrorResponse() {
		super(ID);
	}
	
	public UMSGW_GetPlayerDepositLimitGalaxyErrorResponse(GetPlayerDepositLimitGalaxyError error) {
		super(ID, error);
	}
}
