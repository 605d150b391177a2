/*
 * Holds a balance amount, a currency and a low-balance threshold. A threshold of 0 or less passed
 * to init falls back to DEFAULT_LOW_BALANCE, and the shorter init overloads reuse the stored
 * threshold and currency.
 */
package com.bralevo.ngm.games.common4.core.model.user;

import com.bralevo.ngm.games.common4.core.context.GameContext;

public class Balance {
	
	private long balance;
	private String currency;
	private final long DEFAULT_LOW_BALANCE = 5000;
	private long lowBalance;
	
	public Balance() {
	}
	
	public Balance(long initialBalance, long lowBalance, String currency){
		init(initialBalance, lowBalance, currency);
	}
	
	public void init(long balance, long lowBalance, String currency){
		this.balance = balance;
		if(lowBalance <= 0)
			this.lowBalance = DEFAULT_LOW_BALANCE;
		else
			this.lowBalance = lowBalance;
		this.currency = currency;		
	}
	
	public void init(long balance, String currency){
		init(balance, lowBalance, currency);		
	}

	public void init(long balance) {
		init(balance, lowBalance, currency);
	}
	
	/**
	 * Only positive amounts are also passed to GameContext.cp().changeBalance; negative values
	 * just lower the local amount.
	 */
	public void add(long value) {
		if (value > 0) {
			GameContext.cp().changeBalance(value, null);
		}
		balance += value;
	}
	
	public void remove(long value) {
		balance -= value;
	}
	
	public long getAmount() {
		return balance;
	}
	
	public String getCurrency() {
		return currency;
	}
	
	/**
	 * The comparison is strict: with the 5000 default, 4999 is low and 5000 is not.
	 */
	public boolean isLow() {
		if(balance < lowBalance)
			return true;
		else
			return false;
	}

}
