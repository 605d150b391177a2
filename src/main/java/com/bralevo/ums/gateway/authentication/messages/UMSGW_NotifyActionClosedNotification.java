package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.authentication.notification.NotifyActionClosedInfo;

/**
 * Tells the client that a server action (dialog) was closed.
 */
public class UMSGW_NotifyActionClosedNotification extends DataResponseMessage<NotifyActionClosedInfo> {

	/**
	 * The class is a notification built as a data response. Only this id tells it apart from a
	 * reply.
	 */
	public static final int ID = MessagesEnumCore.UMSGW_UMSNotifyActionClosedNotification.getId();

	public UMSGW_NotifyActionClosedNotification() {
		super(ID);
	}

	/**
	 * Attaches the closed action's data. The no-argument constructor passes none.
	 */
	public UMSGW_NotifyActionClosedNotification(NotifyActionClosedInfo data) {
		super(ID, data);
	}
}
