package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.authentication.notification.NotifyActionOpenInfo;

/**
 * Tells the client to open a server action (dialog, URL, ...).
 */
public class UMSGW_NotifyActionOpenNotification extends DataResponseMessage<NotifyActionOpenInfo> {

	/**
	 * The class is a notification built as a data response. Only this id tells it apart from a
	 * reply.
	 */
	public static final int ID = MessagesEnumCore.UMSGW_UMSNotifyActionOpenNotification.getId();

	public UMSGW_NotifyActionOpenNotification() {
		super(ID);
	}

	/**
	 * Attaches what the client should open. The no-argument constructor passes none.
	 */
	public UMSGW_NotifyActionOpenNotification(NotifyActionOpenInfo data) {
		super(ID, data);
	}
}
