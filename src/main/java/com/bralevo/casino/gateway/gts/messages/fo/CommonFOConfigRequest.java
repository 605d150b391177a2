/*
 * Config request for one game: it carries only the game title, read through the config request
 * interface, on top of the base request message with its own fixed id.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.fo.IConfigRequest;
import com.bralevo.core.messages.api.RequestMessage;

/**
 * GTS config request
 */
public class CommonFOConfigRequest extends RequestMessage implements IConfigRequest {

	private static final long serialVersionUID = -6736011860004727956L;

	public static final int ID = MessagesEnumCasino.CasinoGtsConfigCommonFORequest.getId();

	private String gameTitle;

	/**
	 * Constructor
	 */
	public CommonFOConfigRequest() {
		super(ID);
	}

	@Override
	public String getGameTitle() {
		return gameTitle;
	}

	public void setGameTitle(String gameTitle) {
		this.gameTitle = gameTitle;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		// Prints ConfigRequest [gameTitle=..., base text]; a title that was never set shows as
		// gameTitle=null.
		return "ConfigRequest [gameTitle=" + gameTitle + ", " + super.toString() + "]";
	}
}
