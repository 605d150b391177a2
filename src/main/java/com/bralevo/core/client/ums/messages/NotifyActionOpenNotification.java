package com.bralevo.core.client.ums.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.notification.NotifyActionOpenInfo;

/**
 * Server notification asking the client to open an action (dialog, URL, ...).
 */
public class NotifyActionOpenNotification extends DataResponseMessage<NotifyActionOpenInfo> {

	/**
	 * Id from the UMS gateway enum, given to every instance by both constructors.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_UMSNotifyActionOpenNotification.getId();

	/**
	 * Leaves the payload null until setData is called.
	 */
	public NotifyActionOpenNotification() {
		super(ID);
	}

	public NotifyActionOpenNotification(NotifyActionOpenInfo data) {
		super(ID, data);
	}
}
