/*
 * Notification message carrying PlayerDialogInfo, with its id read from the
 * CasinoPlayerDialogNotification entry. It can be created empty, or with the dialog info passed to
 * the superclass.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.notification.PlayerDialogInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class PlayerDialogNotification extends DataResponseMessage<PlayerDialogInfo> {

	public static final int ID = MessagesEnumCasino.CasinoPlayerDialogNotification.getId();

	public PlayerDialogNotification() {
		super(ID);
	}

	public PlayerDialogNotification(PlayerDialogInfo value) {
		super(ID, value);
	}

}
