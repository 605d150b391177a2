/*
 * Balance breakdown response that lists three kinds of bonus records, a total balance and a
 * display name on top of the common game info. Its toString prints each bonus list through a local
 * helper rather than the list's own format.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;

import java.util.ArrayList;

public class BalanceBreakdownInfo extends AbstractCasinoGameInfo {

	private static final long serialVersionUID = -5347991175371470301L;

	private ArrayList<BonusDataGSB> gsbBonuses;
	private  ArrayList<BonusDataFSB> fsbBonuses;
	private  ArrayList<BonusDataGCB> gcbBonuses;
	/**
	 * Boxed Double, so a missing total reads null.
	 */
	private Double totalBalance;
	private String displayName;
	
	public ArrayList<BonusDataGSB> getGsbBonuses() {
		return gsbBonuses;
	}

	public void setGsbBonuses(ArrayList<BonusDataGSB> gsbBonuses) {
		this.gsbBonuses = gsbBonuses;
	}

	public ArrayList<BonusDataFSB> getFsbBonuses() {
		return fsbBonuses;
	}

	public void setFsbBonuses(ArrayList<BonusDataFSB> fsbBonuses) {
		this.fsbBonuses = fsbBonuses;
	}

	public ArrayList<BonusDataGCB> getGcbBonuses() {
		return gcbBonuses;
	}

	public void setGcbBonuses(ArrayList<BonusDataGCB> gcbBonuses) {
		this.gcbBonuses = gcbBonuses;
	}

	public Double getTotalBalance() {
		return totalBalance;
	}

	public void setTotalBalance(Double totalBalance) {
		this.totalBalance = totalBalance;
	}

	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("BalanceBreakdownInfo [totalBalance=");
		builder.append(totalBalance);
		builder.append(", displayName=");
		builder.append(displayName);
		
		builder.append(", gsbBonuses=");
		builder.append(toString(gsbBonuses));
		
		builder.append(", fsbBonuses=");
		builder.append(toString(fsbBonuses));

		builder.append(", gcbBonuses=");
		builder.append(toString(gcbBonuses));
		
		// The bracket closes before the inherited text, so the super.toString() output appears
		// after it, unlike the other info types here.
		builder.append("]");
		builder.append(", ").append(super.toString());
		return builder.toString();
	}
	
	/**
	 * Turns a list into text: null gives an empty string, and otherwise the elements are joined
	 * with no separator, so two bonuses A and B give [AB] and an empty list gives [].
	 */
	private String toString(ArrayList<?> all) {
		String s;
		if (all == null) {
			s = "";
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append("[");
			for (int i = 0; i < all.size(); i++) {
				sb.append(all.get(i));
			}
			sb.append("]");
			s = sb.toString();
		}
		return s;
	}

}
