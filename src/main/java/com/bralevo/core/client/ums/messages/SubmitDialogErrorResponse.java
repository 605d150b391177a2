/*
 * Error response for a bonus-confirmation dialog submission that carries a SubmitDialogError
 * payload under a fixed message ID.
 */
package com.bralevo.core.client.ums.messages;

import com.bralevo.core.client.ums.info.SubmitDialogError;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class SubmitDialogErrorResponse extends DataResponseMessage<SubmitDialogError> {
	
	/**
	 * Unlike the other message IDs here, this one is a primitive int, unboxed from the enum's ID.
	 */
	public static final int ID = MessagesEnum.UMSGW_BonusConfirmationSubmitDialogErrorResponse.getId();

	public SubmitDialogErrorResponse() {
		super(ID);
	}

	public SubmitDialogErrorResponse(SubmitDialogError error) {
		super(ID, error);
	}
}
