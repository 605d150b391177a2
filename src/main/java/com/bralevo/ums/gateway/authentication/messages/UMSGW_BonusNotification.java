package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.authentication.response.BonusNotificationInfo;

/**
 * Notification of a bonus given to the player.
 */
public class UMSGW_BonusNotification extends DataResponseMessage<BonusNotificationInfo> {

	/**
	 * The class is a notification but is built as a data response. Only this id marks it as a
	 * bonus notification.
	 */
	public static final int ID = MessagesEnumCore.UMSGW_UMSBonusNotification.getId();

	public UMSGW_BonusNotification() {
		super(ID);
	}

	public UMSGW_BonusNotification(BonusNotificationInfo data) {
		super(ID, data);
	}
}
