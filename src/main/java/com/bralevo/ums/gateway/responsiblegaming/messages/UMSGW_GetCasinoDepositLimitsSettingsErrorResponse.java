/*
 * Wraps a GetCasinoDepositLimitsSettingsError in a response message tagged with its ID from
 * MessagesEnum. It uses the same DataResponseMessage base as the success responses in this
 * package.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetCasinoDepositLimitsSettingsError;

public class UMSGW_GetCasinoDepositLimitsSettingsErrorResponse extends DataResponseMessage<GetCasinoDepositLimitsSettingsError> {

	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_GetCasinoDepositLimitsSettingsErrorResponse.getId();

	/**
	 * Passes only the ID; the other constructor also hands the error object to the superclass.
	 */
	public UMSGW_GetCasinoDepositLimitsSettingsErrorResponse() {
		super(ID);
	}

	public UMSGW_GetCasinoDepositLimitsSettingsErrorResponse(GetCasinoDepositLimitsSettingsError error) {
		super(ID, error);
	}

}
