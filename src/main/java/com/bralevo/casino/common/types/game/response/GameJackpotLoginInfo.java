/*
 * Login info response for a jackpot game that adds a credit amount, the jackpot and
 * jackpotCeedInCents values in cents, and a jackpot ratio to the parent info. toString appends the
 * parent's text after these four fields.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;

public class GameJackpotLoginInfo extends AbstractCasinoGameInfo{
	private Long credit;
	private Long jackpotInCents;
	private Long jackpotCeedInCents;
	/**
	 * A Double with no range enforced, null until set.
	 */
	private Double jackpotRatio;
	
	public Long getCredit() {
		return credit;
	}
	
	public void setCredit(Long credit) {
		this.credit = credit;
	}

	public Long getJackpotInCents() {
		return jackpotInCents;
	}

	public void setJackpotInCents(Long jackpotInCents) {
		this.jackpotInCents = jackpotInCents;
	}

	public Long getJackpotCeedInCents() {
		return jackpotCeedInCents;
	}

	public void setJackpotCeedInCents(Long jackpotCeedInCents) {
		this.jackpotCeedInCents = jackpotCeedInCents;
	}

	public Double getJackpotRatio() {
		return jackpotRatio;
	}

	public void setJackpotRatio(Double jackpotRatio) {
		this.jackpotRatio = jackpotRatio;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		return "GameJackpotLoginInfo [credit=" + credit + ",jackpotInCents" + jackpotInCents +  ",jackpotCeedInCents" + jackpotCeedInCents +  ",jackpotRatio" + jackpotRatio + "," + super.toString() + "]";
	}
}
