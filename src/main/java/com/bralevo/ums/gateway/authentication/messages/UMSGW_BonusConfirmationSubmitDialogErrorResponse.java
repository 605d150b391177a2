/*
 * Gateway error response carrying a BonusConfirmationSubmitDialogError payload, tagged with the
 * message id read from MessagesEnum once when the class loads.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.BonusConfirmationSubmitDialogError;

public class UMSGW_BonusConfirmationSubmitDialogErrorResponse extends DataResponseMessage<BonusConfirmationSubmitDialogError> {

	private static final long serialVersionUID = 1152045669224996900L;

	public static final int ID = MessagesEnum.UMSGW_BonusConfirmationSubmitDialogErrorResponse.getId();

	public UMSGW_BonusConfirmationSubmitDialogErrorResponse() {
		super(ID);
	}

	/**
	 * Sets both the id and the given error payload in one step through the superclass constructor.
	 */
	public UMSGW_BonusConfirmationSubmitDialogErrorResponse(BonusConfirmationSubmitDialogError data) {
		super(ID, data);
	}
}
