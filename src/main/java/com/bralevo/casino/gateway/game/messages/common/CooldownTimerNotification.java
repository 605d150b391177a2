/*
 * Notification message carrying CooldownTimerInfo, with its id read from the
 * CasinoCooldownTimerNotification entry. It can be created without a payload, or with the timer
 * info, which is passed to the superclass alongside the id.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.notification.CooldownTimerInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CooldownTimerNotification extends DataResponseMessage<CooldownTimerInfo> {

	private static final long serialVersionUID = 2531476049995172675L;

	public static final int ID = MessagesEnumCasino.CasinoCooldownTimerNotification.getId();

	public CooldownTimerNotification() {
		super(ID);
	}

	public CooldownTimerNotification(CooldownTimerInfo value) {
		super(ID, value);
	}

}
