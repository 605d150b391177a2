package com.bralevo.core.client.ums.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.BonusConfirmationSubmitDialogInfo;

/**
 * Successful response after {@link SubmitDialogRequest}.
 */
public class SubmitDialogResponse extends DataResponseMessage<BonusConfirmationSubmitDialogInfo> {

	/**
	 * Id from the UMS gateway enum, given to every instance by both constructors.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_BonusConfirmationSubmitDialogResponse.getId();

	/**
	 * Leaves the payload null until setData is called.
	 */
	public SubmitDialogResponse() {
		super(ID);
	}

	public SubmitDialogResponse(BonusConfirmationSubmitDialogInfo data) {
		super(ID, data);
	}
}
