/*
 * Turns a win amount into a 1-based range index using thresholds parsed from strings such as
 * "<=10*lb". Each threshold is scaled by the bet per line, the total bet or nothing; thresholds
 * are checked in list order and the first one the win satisfies gives the result.
 */
package com.bralevo.ngm.games.common.slot.model.config;

import com.bralevo.ngm.games.common.slot.model.ISlotWinRangeResolver;
import com.bralevo.ngm.games.common.slot.model.common.IBet;

import java.util.ArrayList;
import java.util.List;

public class JmmWinRangeResolver implements ISlotWinRangeResolver {

	public static final String TOTAL_BET = "tb";
	public static final String LINE_BET = "lb";
	
	/**
	 * "<=" must be tried before "<", since a "<=" prefix also starts with "<" and would otherwise
	 * leave "=10" to parse.
	 */
	protected String[] ops = new String[]{"<=","<"};
	protected List<WinRange> ranges = new ArrayList<WinRange>();

	public JmmWinRangeResolver(List<String> winRanges) {
		if (winRanges != null) {
			loadRanges(winRanges);
		}
	}

	@Override
	public Integer getWinRange() {
		return null;
	}

	@Override
	public Integer getWinRange(IBet bet, long win) {
		// A win of zero or less is range 0; a win that passes no threshold falls through the loop
		// and yields ranges.size() + 1.
		if (win > 0) {int i = 0;
			for (i = 0; i < ranges.size(); i++) {
				WinRange winRange = ranges.get(i); 

				long multiplier = 1;
				if (LINE_BET.equals(winRange.getMultiplier())) {
					multiplier = bet.getBetPerLine();
				} else if (TOTAL_BET.equals(winRange.getMultiplier())) {
					multiplier = bet.getTotalBet();
				}
				
				if (compare(win, winRange.getValue() * multiplier, winRange.getOperator())) { 
						break;
				}
			}
			return i + 1;
		}
		return 0;
	}
	
	protected boolean compare(long win, long range, String op) {
		if (op.equals("<")) {
			if (win >= range) {
				return false;
			}
		} else if (op.equals("<=")) {
			if (win > range) {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	protected void loadRanges(List<String> arr) {
		// Each entry: optional operator prefix, then a value and an optional bet multiplier joined by '*'
		for (int i = 0; i < arr.size(); i++) {
			WinRange winRange = new WinRange();
			String val = arr.get(i);
			for (String op : ops) {
				if (val.startsWith(op)) {
					winRange.setOperator(op);
					val = val.substring(op.length());
					break;
				}
			}
			// An entry without an operator prefix uses "<=".
			if (winRange.getOperator() == null) {
				winRange.setOperator(ops[0]);
			}
			
			if (val.contains(LINE_BET)) {
				winRange.setMultiplier(LINE_BET);
			} else if (val.contains(TOTAL_BET)) {
				winRange.setMultiplier(TOTAL_BET);
			}
			// Splitting "10*lb" gives "10" and "lb"; the part that fails to parse is ignored, so
			// the last integer part becomes the value, and it stays 0 if there is none.
			String[] rangeArr = val.split("[*]+");
			for (String strValue : rangeArr) {
				try {
					winRange.setValue(Integer.valueOf(strValue));
				} catch (Exception e) {
				}
			}
			ranges.add(winRange);
		}
	}

	protected class WinRange {
		private int value;
		private String multiplier;
		private String operator;
		
		public WinRange(int value, String multiplier, String operator) {
			this.value = value;
			this.multiplier = multiplier;
			this.operator = operator;
		}
		
		public WinRange() {
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}

		public String getMultiplier() {
			return multiplier;
		}

		public void setMultiplier(String multiplier) {
			this.multiplier = multiplier;
		}

		public String getOperator() {
			return operator;
		}

		public void setOperator(String operator) {
			this.operator = operator;
		}
	}
}
