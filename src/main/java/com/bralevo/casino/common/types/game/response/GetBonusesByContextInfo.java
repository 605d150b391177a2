/*
 * Response holder that adds three balances to the shared casino game info of its parent, with
 * plain accessors and a logging toString.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;

public class GetBonusesByContextInfo extends AbstractCasinoGameInfo {
    /**
     * All three balances are boxed, so null means not set rather than zero; fsbBalance is a whole
     * count while the other two are Double.
     */
    private Double monetaryBalance;
    private Double funBalance;
    private Integer fsbBalance;

	public Double getMonetaryBalance() {
		return monetaryBalance;
	}

	public void setMonetaryBalance(Double monetaryBalance) {
		this.monetaryBalance = monetaryBalance;
	}

	public Double getFunBalance() {
		return funBalance;
	}

	public void setFunBalance(Double funBalance) {
		this.funBalance = funBalance;
	}

	public Integer getFsbBalance() {
		return fsbBalance;
	}

	public void setFsbBalance(Integer fsbBalance) {
		this.fsbBalance = fsbBalance;
	}

	/**
	 * Marked GwtIncompatible, so GWT translation leaves this method out of client code.
	 */
	@GwtIncompatible 
	@Override
	public String toString() {
		// Appends the parent's toString inside the brackets so inherited fields appear in the same
		// log line.
		return "GetBonusesByContextInfo[monetaryBalance=" + monetaryBalance
				+ ", funBalance=" + funBalance + ", fsbBalance=" + fsbBalance
				+ ", " + super.toString() + "]";
	}
}
