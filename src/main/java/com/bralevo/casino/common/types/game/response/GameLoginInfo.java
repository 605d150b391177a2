/*
 * Login info response that adds a credit amount to the parent info; toString prints credit and
 * then the parent's text inside brackets.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;

public class GameLoginInfo extends AbstractCasinoGameInfo {
	/**
	 * Protected so subclasses can set it directly; null until set.
	 */
	protected Long credit;

	public Long getCredit() {
		return credit;
	}

	public void setCredit(Long credit) {
		this.credit = credit;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("GameLoginInfo [credit=");
		builder.append(credit);
		builder.append(", ").append(super.toString());
		builder.append("]");
		return builder.toString();
	}
}
