package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerDepositLimitInfo;

/**
 * Successful response to a cashier set player deposit limit request.
 */
public class CASHIER_SetPlayerDepositLimitResponse extends DataResponseMessage<SetPlayerDepositLimitInfo> {

	/**
	 * This id has the CASHIER prefix, unlike the UMSGW messages. Both constructors tag every
	 * instance with it.
	 */
	public static final int ID = MessagesEnumCore.CASHIER_UMSSetPlayerDepositLimitResponse.getId();

	public CASHIER_SetPlayerDepositLimitResponse() {
		super(ID);
	}

	/**
	 * Attaches the deposit limit result. The no-argument constructor passes none.
	 */
	public CASHIER_SetPlayerDepositLimitResponse(SetPlayerDepositLimitInfo data) {
		super(ID, data);
	}
}
