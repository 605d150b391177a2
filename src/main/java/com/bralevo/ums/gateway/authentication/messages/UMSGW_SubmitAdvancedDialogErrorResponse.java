/*
 * Error reply for the submit-advanced-dialog exchange, carrying a SubmitAdvancedDialogError
 * payload under the type id taken from MessagesEnum.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.SubmitAdvancedDialogError;

/**
 * The Class UMSGW_SubmitAdvancedDialogErrorResponse.
 */
public class UMSGW_SubmitAdvancedDialogErrorResponse extends DataResponseMessage<SubmitAdvancedDialogError> {

	private static final long serialVersionUID = 1L;
	public static final int ID = MessagesEnum.UMSGW_SubmitAdvancedDialogErrorResponse.getId();

	public UMSGW_SubmitAdvancedDialogErrorResponse() {
		super(ID);
	}

	/**
	 * The payload is handed to the base class together with the id, while the no-argument
	 * constructor supplies only the id.
	 */
	public UMSGW_SubmitAdvancedDialogErrorResponse(SubmitAdvancedDialogError data) {
		super(ID, data);
	}

}
