/*
 * Notification message carrying WaitClientStateInfo, built on DataResponseMessage like the
 * responses, with its id read from the CasinoWaitClientStateNotification entry. Both constructors
 * pass that id to the superclass, and one also passes the payload.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.notification.WaitClientStateInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class WaitClientStateNotification extends DataResponseMessage<WaitClientStateInfo> {

	private static final long serialVersionUID = 2992018489793257091L;

	public static final int ID = MessagesEnumCasino.CasinoWaitClientStateNotification.getId();

	public WaitClientStateNotification() {
		super(ID);
	}

	public WaitClientStateNotification(WaitClientStateInfo value) {
		super(ID, value);
	}

}
