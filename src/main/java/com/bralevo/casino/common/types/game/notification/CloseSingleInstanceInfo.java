/*
 * Notification that a single game instance was closed, carrying a broken-game code as a Long that
 * stays null until set. toString prints that code and then the superclass's string inside a
 * labelled bracket.
 */
package com.bralevo.casino.common.types.game.notification;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class CloseSingleInstanceInfo extends AbstractCasinoGameInfo {

	private Long brokenGameCode;

	public Long getBrokenGameCode() {
		return brokenGameCode;
	}

	public void setBrokenGameCode(Long brokenGameCode) {
		this.brokenGameCode = brokenGameCode;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("CloseSingleInsatnceInfo [brokenGameCode=");
		builder.append(brokenGameCode);
		builder.append(", ").append(super.toString());
		builder.append("]");
		return builder.toString();
	}

}
