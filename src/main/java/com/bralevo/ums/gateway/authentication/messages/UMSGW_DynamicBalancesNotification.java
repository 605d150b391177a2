package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.authentication.response.DynamicBalancesInfo;

/**
 * The player's dynamic balances, sent in answer to a dynamic balances request and when they change.
 */
public class UMSGW_DynamicBalancesNotification extends DataResponseMessage<DynamicBalancesInfo> {

	/**
	 * This reuses the get dynamic balances response id. A change notification and a reply to a
	 * request therefore share one id.
	 */
	public static final int ID = MessagesEnumCore.UMSGW_UMSGetDynamicBalancesResponse.getId();

	public UMSGW_DynamicBalancesNotification() {
		super(ID);
	}

	/**
	 * Carries the balances whichever of the two cases triggered the message.
	 */
	public UMSGW_DynamicBalancesNotification(DynamicBalancesInfo data) {
		super(ID, data);
	}
}
