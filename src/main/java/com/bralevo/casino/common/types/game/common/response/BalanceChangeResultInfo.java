/*
 * Carries one balance change: the balance type touched, the amount moved and the balance left
 * afterwards, with both money values held as OGPMoneyInfo objects. WalletTransactionInfo keeps a
 * list of these for each transaction.
 */
package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.galaxy.OGPMoneyInfo;

public class BalanceChangeResultInfo implements IInfo {

	private String balanceType;

	private OGPMoneyInfo amount;

	/**
	 * Stored as given; nothing here checks that it matches an earlier balance plus amount.
	 */
	private OGPMoneyInfo balanceAfter;

	public String getBalanceType() {
		return balanceType;
	}

	public void setBalanceType(String balanceType) {
		this.balanceType = balanceType;
	}

	public OGPMoneyInfo getAmount() {
		return amount;
	}

	public void setAmount(OGPMoneyInfo amount) {
		this.amount = amount;
	}

	public OGPMoneyInfo getBalanceAfter() {
		return balanceAfter;
	}

	public void setBalanceAfter(OGPMoneyInfo balanceAfter) {
		this.balanceAfter = balanceAfter;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		return "BalanceChangeResultInfo [balanceType=" + balanceType + ", amount=" + amount + ", balanceAfter="
				+ balanceAfter + "]";
	}

}
