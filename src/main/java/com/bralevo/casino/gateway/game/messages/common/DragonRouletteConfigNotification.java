/*
 * Notification message carrying a DragonRouletteConfig payload under the
 * CasinoDragonRouletteConfigNotification id. It can be built empty or with the config, which the
 * second constructor passes to the superclass together with that id.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.notification.DragonRouletteConfig;
import com.bralevo.core.messages.api.DataResponseMessage;

public class DragonRouletteConfigNotification extends DataResponseMessage<DragonRouletteConfig> {

	private static final long serialVersionUID = 8130781334051646815L;

	public static final int ID = MessagesEnumCasino.CasinoDragonRouletteConfigNotification.getId();

	public DragonRouletteConfigNotification() {
		super(ID);
	}

	public DragonRouletteConfigNotification(DragonRouletteConfig value) {
		super(ID, value);
	}

}
