/*
 * Carries no data beyond the inherited window id; the CasinoBrokenGamesListRequest id is what
 * marks its purpose.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;

/**
 * Client request to get broken games list
 */
public class BrokenGamesListRequest extends AbstractGameRequest {
	private static final long serialVersionUID = -2568402828829186715L;
	public final static int ID = MessagesEnumCasino.CasinoBrokenGamesListRequest.getId();

	public BrokenGamesListRequest() {
		super(ID);
	}

	@GwtIncompatible
	@Override
	public String toString() {
		// Wraps the parent text, which includes the window id.
		return "BrokenGamesListRequest [" + super.toString() + "]";
	}
}
