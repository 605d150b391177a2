/*
 * Successful bonus-details response that carries a GetBonusDetailsInfo payload under a fixed
 * message ID.
 */
package com.bralevo.core.client.ums.messages;

import com.bralevo.core.client.ums.info.GetBonusDetailsInfo;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class GetBonusDetailsResponse extends DataResponseMessage<GetBonusDetailsInfo> {
	
	/**
	 * The ID is read from the shared messages enum once, when the class is initialized.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_UMS_BONUS_GetBonusDetailsResponse.getId();

	public GetBonusDetailsResponse(final GetBonusDetailsInfo data) {
		super(ID, data);
	}
	
	/**
	 * Creates the message with its ID and no payload set.
	 */
	public GetBonusDetailsResponse() {
		super(ID);
	}
}
