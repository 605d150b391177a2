package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.responsiblegaming.response.AcceptPlayerDepositLimitsInfo;

/**
 * Successful response to an accept player deposit limits request.
 */
public class UMSGW_AcceptPlayerDepositLimitsResponse extends DataResponseMessage<AcceptPlayerDepositLimitsInfo> {

	public static final int ID = MessagesEnumCore.UMSGW_UMSAcceptPlayerDepositLimitsResponse.getId();

	public UMSGW_AcceptPlayerDepositLimitsResponse() {
		super(ID);
	}

	/**
	 * Builds the response with its payload; the no-argument form passes only the message id to
	 * DataResponseMessage.
	 */
	public UMSGW_AcceptPlayerDepositLimitsResponse(AcceptPlayerDepositLimitsInfo data) {
		super(ID, data);
	}
}
