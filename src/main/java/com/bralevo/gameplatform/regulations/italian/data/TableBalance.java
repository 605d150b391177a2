/*
 * Immutable snapshot of one table-balance reply: the money balance as sent and the free-spin
 * count.
 */
package com.bralevo.gameplatform.regulations.italian.data;

public class TableBalance {
	private final long balance;
	private final int freeSpinsCount;

	public TableBalance(long money, int fsb) {
		balance = money;
		freeSpinsCount = fsb;
	}

	public long getBalance() {
		return balance;
	}

	public int getFreeSpinsCount() {
		return freeSpinsCount;
	}
}
