/*
 * Carries a table session's balance snapshot on top of the data inherited from
 * AbstractCasinoGameInfo. Every field is a nullable reference that is only set and read through
 * plain accessors, so a field stays null until its setter runs. The toString override, kept out of
 * GWT client code by its annotation, builds one log line that ends with the superclass's own text.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;

public class TableBalanceInfo extends AbstractCasinoGameInfo 
{
	private String tableSessionCode;
    private String aamsCode;
    private String ropCode;
    private String ropTimestamp;
    /**
     * This class never compares or increments the version, so any ordering of balance snapshots by
     * version is left to callers.
     */
    private Long balanceVersion;
    /**
     * The change and the resulting balance are stored independently; nothing here checks that a
     * new balance equals the previous one plus the change.
     */
    private Double balanceChange;
    private Double balance;
    /**
     * Boxed so an unknown count can be null rather than 0.
     */
    private Integer freeSpinsCount;
    
	public String getTableSessionCode() 
	{
		return tableSessionCode;
	}
	
	public void setTableSessionCode(String tableSessionCode) 
	{
		this.tableSessionCode = tableSessionCode;
	}
	
	public String getAamsCode() 
	{
		return aamsCode;
	}

	public void setAamsCode(String aamsCode) 
	{
		this.aamsCode = aamsCode;
	}

	public String getRopCode() 
	{
		return ropCode;
	}
	
	public void setRopCode(String ropCode) 
	{
		this.ropCode = ropCode;
	}

	public String getRopTimestamp() 
	{
		return ropTimestamp;
	}

	public void setRopTimestamp(String ropTimestamp) 
	{
		this.ropTimestamp = ropTimestamp;
	}
	
	public Long getBalanceVersion() 
	{
		return balanceVersion;
	}

	public void setBalanceVersion(Long balanceVersion) 
	{
		this.balanceVersion = balanceVersion;
	}

	public Double getBalanceChange() 
	{
		return balanceChange;
	}

	public void setBalanceChange(Double balanceChange) 
	{
		this.balanceChange = balanceChange;
	}

	public Double getBalance() 
	{
		return balance;
	}

	public void setBalance(Double balance) 
	{
		this.balance = balance;
	}
	
	public Integer getFreeSpinsCount() 
	{
		return freeSpinsCount;
	}
	
	public void setFreeSpinsCount(Integer freeSpinsCount)
	{
		this.freeSpinsCount = freeSpinsCount;
	}

	@GwtIncompatible
	@Override
	public String toString() 
	{
		// Builds the text piece by piece with a StringBuilder; null values are appended as the
		// text null.
		StringBuilder builder = new StringBuilder();
		builder.append("TableBalanceInfo [aamsCode=");
		builder.append(aamsCode);
		builder.append(", aamsCode=");
		builder.append(aamsCode);
		builder.append(", ropDate=");
		builder.append(ropCode);
		builder.append(", ropTimestamp=");
		builder.append(ropTimestamp);
		builder.append(", balanceVersion=");
		builder.append(balanceVersion);
		builder.append(", balanceChange=");
		builder.append(balanceChange);
		builder.append(", balance=");
		builder.append(balance);
		builder.append(", freeSpinsCount=");
		builder.append(freeSpinsCount);
		// The inherited state comes last, inside the outer brackets, so the superclass's toString
		// appears nested in this one.
		builder.append(", ").append(super.toString());
		builder.append("]");
		return builder.toString();
	}
}
