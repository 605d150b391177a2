package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.authentication.response.TermsAndCondsNotificationInfo;

/**
 * Sent instead of a login response when the player must first accept new terms and conditions.
 */
public class UMSGW_UMSTermsAndCondsNotification extends DataResponseMessage<TermsAndCondsNotificationInfo> {

	/**
	 * This id differs from the login response id. That lets a terms notice sent instead of a login
	 * response be told apart.
	 */
	public static final int ID = MessagesEnumCore.UMSGW_UMSTermsAndConditionsNotification.getId();

	public UMSGW_UMSTermsAndCondsNotification() {
		super(ID);
	}

	/**
	 * Attaches the terms data. The no-argument constructor passes none.
	 */
	public UMSGW_UMSTermsAndCondsNotification(TermsAndCondsNotificationInfo data) {
		super(ID, data);
	}
}
