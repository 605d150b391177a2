/*
 * Notification that carries an ErrorNotificationInfo payload under the enum's error notification
 * ID. It is built on the same DataResponseMessage base and constructor pair as the responses.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class ErrorNotification extends DataResponseMessage<ErrorNotificationInfo> {

	private static final long serialVersionUID = 20130221L;

	/**
	 * Assigned when the class initializes from the enum, so it is not a compile-time constant and
	 * cannot be a switch case label.
	 */
	public static final int ID = MessagesEnumCasino.CasinoErrorNotification.getId();

    public ErrorNotification(ErrorNotificationInfo data) {
        super(ID, data);
    }

    public ErrorNotification() {
        super(ID);
    }

}
