/*
 * Request that finishes a spin, carrying a real mode, a version number and a draw id besides the
 * inherited game title and game id. Because it implements the settle-bets, close-game and
 * open-game interfaces, one instance can be handed to code expecting any of them.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.fo.ICloseGameRequest;
import com.bralevo.casino.common.types.gts.requests.fo.IOpenGameRequest;
import com.bralevo.casino.common.types.gts.requests.fo.ISettleBetsRequest;

/**
 * Finish spinned bets request
 */
public class CommonFOFinishSpinRequest extends CommonFOGtsGameRequest implements ISettleBetsRequest, ICloseGameRequest, IOpenGameRequest {

	private static final long serialVersionUID = -4435057201931037883L;
	public static final int ID = MessagesEnumCasino.CasinoGtsFinishSpinCommonFORequest.getId();

	/**
	 * Zero means play for fun, as isPlay4Fun shows; any other value counts as real mode, and an
	 * unset field reads as 0.
	 */
	private int realMode;

	private Long ssVer;

	private Long drawId;

	public CommonFOFinishSpinRequest() {
		super(ID);
	}

	public void setRealMode(final int realMode) {
		this.realMode = realMode;
	}

	@Override
	public int getRealMode() {
		return this.realMode;
	}

	public boolean isPlay4Fun() {
		return realMode == 0;
	}

	@Override
	public Long getSsVer() {
		return ssVer;
	}

	public void setSsVer(Long ssVer) {
		this.ssVer = ssVer;
	}
	
	@Override
	public Long getDrawId() {
		return drawId;
	}

	public void setDrawId(Long drawId) {
		this.drawId = drawId;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		// The label printed is CommonStartSpinRequest, so logs for this request show that name.
		return "CommonStartSpinRequest [realMode=" + realMode + ", ssVer=" + ssVer + ", drawId=" + drawId + ", " + super.toString() + "]";
	}	
}
