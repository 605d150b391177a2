/*
 * Notification with no fields of its own reporting a login elsewhere for a single session;
 * toString wraps the superclass's string in a labelled bracket.
 */
package com.bralevo.casino.common.types.game.notification;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class SingleSessionLoginElsewhereInfo extends AbstractCasinoGameInfo {

	@Override
	@GwtIncompatible
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SingleSessionLoginElsewhereInfo [");
		builder.append(super.toString());
		builder.append("]");
		return builder.toString();
	}

}
