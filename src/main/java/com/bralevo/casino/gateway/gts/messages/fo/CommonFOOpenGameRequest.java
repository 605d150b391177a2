/*
 * Request to open a game, carrying the game title, a real mode value and a version number through
 * the open game interface. It extends the base request message directly, so unlike the game
 * request base it has no game id.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.fo.IOpenGameRequest;
import com.bralevo.core.messages.api.RequestMessage;

/**
 * Open game request
 */
public class CommonFOOpenGameRequest extends RequestMessage implements IOpenGameRequest {

	private static final long serialVersionUID = -7692212704344716969L;

	public static final int ID = MessagesEnumCasino.CasinoGtsOpenGameCommonFORequest.getId();

	private String gameTitle;

	/**
	 * Defaults to 0 until set, and 0 is what isPlay4Fun treats as play for fun, so an unset mode
	 * reads as play for fun.
	 */
	private int realMode;

	private Long ssVer;

	public CommonFOOpenGameRequest() {
		super(ID);
	}

	public void setGameTitle(String gameTitle) {
		this.gameTitle = gameTitle;
	}

	@Override
	public String getGameTitle() {
		return gameTitle;
	}

	@Override
	public int getRealMode() {
		return realMode;
	}

	public void setRealMode(int realMode) {
		this.realMode = realMode;
	}

	public boolean isPlay4Fun() {
		return this.realMode == 0;
	}

	@Override
	public Long getSsVer() {
		return ssVer;
	}

	public void setSsVer(Long ssVer) {
		this.ssVer = ssVer;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		// Example output: OpenGameRequest [gameTitle=..., realMode=1, ssVer=null, base text].
		return "OpenGameRequest [gameTitle=" + gameTitle + ", realMode=" + realMode + ", ssVer=" + ssVer + ", " + super.toString() + "]";
	}
}
