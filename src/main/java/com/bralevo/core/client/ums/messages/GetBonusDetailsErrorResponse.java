/*
 * Error response for a bonus-details lookup that carries a GetBonusDetailsError payload under a
 * fixed message ID.
 */
package com.bralevo.core.client.ums.messages;

import com.bralevo.core.client.ums.info.GetBonusDetailsError;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class GetBonusDetailsErrorResponse extends DataResponseMessage<GetBonusDetailsError> {
	
	/**
	 * The message ID comes from the shared messages enum, so every instance carries the same ID.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_UMS_BONUS_GetBonusDetailsErrorResponse.getId();

	public GetBonusDetailsErrorResponse(GetBonusDetailsError data) {
		super(ID, data);
	}
	
	/**
	 * Creates the message with its ID but no payload.
	 */
	public GetBonusDetailsErrorResponse() {
		super(ID);
	}
}
