/*
 * Request to initialise a game, carrying the game title, a real mode value and a version number.
 * It extends the base request message directly rather than the game request base, so it has no
 * game id, and it implements no request interface.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.core.messages.api.RequestMessage;

public class CommonFOInitGameRequest extends RequestMessage {

	private static final long serialVersionUID = -4435057201931037883L;

	public static final int ID = MessagesEnumCasino.CasinoGtsInitGameCommonFORequest.getId();

	private String gameTitle;
	private int realMode;
	private Long ssVer;

	public CommonFOInitGameRequest() {
		super(ID);
	}

	public void setGameTitle(final String gameTitle) {
		this.gameTitle = gameTitle;
	}
	
	public String getGameTitle() {
		return gameTitle;
	}
	
	public int getRealMode() {
		return realMode;
	}
	
	public void setRealMode(final int realMode) {
		this.realMode = realMode;
	}
	
	/**
	 * Only a real mode of 0 means play for fun; 1 or any other value means real play, and an unset
	 * mode reads as 0.
	 */
	public boolean isPlay4Fun() {
		return realMode == 0;
	}
	
	public Long getSsVer() {
		return ssVer;
	}
	
	public void setSsVer(Long ssVer) {
		this.ssVer = ssVer;
	}
	
	@Override
	@GwtIncompatible
	public String toString() {
		return "CommonFOInitGameRequest [realMode=" + realMode + ", ssVer=" + ssVer + ", gameTitle=" + gameTitle + ", " + super.toString() + "]";
	}
}
