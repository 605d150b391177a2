/*
 * Notification, with no fields of its own, that a game window session was killed; toString wraps
 * the superclass's string.
 */
package com.bralevo.casino.common.types.game.notification;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class GameWindowSessionKilledInfo extends AbstractCasinoGameInfo {
	@Override
	@GwtIncompatible
	public String toString() {
		return "GameWindowSessionKilledInfo[" + super.toString() + "]";
	}
}
