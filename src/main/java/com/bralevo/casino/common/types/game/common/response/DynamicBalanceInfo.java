package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.galaxy.OGPMoneyInfo;

/**
 * Pairs a balance amount with the name of its balance type.
 */
public class DynamicBalanceInfo implements IInfo {

	/**
	 * Declaring the two-argument constructor removes Java's implicit default one, so this explicit
	 * one keeps no-argument construction available.
	 */
	public DynamicBalanceInfo() {
	}

	public DynamicBalanceInfo(OGPMoneyInfo balance, String balanceType) {
		this.balance = balance;
		this.balanceType = balanceType;
	}

	private OGPMoneyInfo balance;

	private String balanceType;

	/**
	 * Gets the value of the balance property.
	 */
	public OGPMoneyInfo getBalance() {
		return balance;
	}

	/**
	 * Sets the value of the balance property.
	 */
	public void setBalance(OGPMoneyInfo balance) {
		this.balance = balance;
	}

	/**
	 * Gets the value of the balanceType property.
	 */
	public String getBalanceType() {
		return balanceType;
	}

	/**
	 * Sets the value of the balanceType property.
	 */
	public void setBalanceType(String balanceType) {
		this.balanceType = balanceType;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		return "DynamicBalanceInfo [balance=" + balance + ", balanceType=" + balanceType + "]";
	}

}
