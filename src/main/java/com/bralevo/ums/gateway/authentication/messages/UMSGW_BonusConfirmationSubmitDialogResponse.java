package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.BonusConfirmationSubmitDialogInfo;

/**
 * Successful response to a bonus confirmation dialog submit.
 */
public class UMSGW_BonusConfirmationSubmitDialogResponse extends DataResponseMessage<BonusConfirmationSubmitDialogInfo> {

	/**
	 * This id comes from MessagesEnum, not MessagesEnumCore like most sibling messages. Both
	 * constructors tag every instance with it.
	 */
	public static final int ID = MessagesEnum.UMSGW_BonusConfirmationSubmitDialogResponse.getId();

	public UMSGW_BonusConfirmationSubmitDialogResponse() {
		super(ID);
	}

	/**
	 * Attaches the submit result. The no-argument constructor passes no data.
	 */
	public UMSGW_BonusConfirmationSubmitDialogResponse(BonusConfirmationSubmitDialogInfo data) {
		super(ID, data);
	}
}
