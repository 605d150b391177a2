/*
 * Reads one symbol's anticipation settings from a config object: the symbol id, a win count, a
 * payline flag and, when payline is off, a sorted reel list and a per-reel symbol count. setup
 * requires non-payline entries to name at least one reel and throws otherwise; the setters skip
 * that check.
 */
package com.bralevo.ngm.games.common4.slot.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.Configurable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Anticipation parameters for specific symbol
 */
public class SymbolAnticipationConfig implements Configurable<JMObject<JMNode>> {
	//symbol id
	private int symbolId;
	// win count to start anticipation
	private int winCount;
	// specifies reels to apply anticipation on
	private List<Integer> reels;
	// how many symbols is on each applied reel
	private int symbolsOnReel = 1;
	// when false, "reels" must be specified
	private boolean payline;
	
	public void setup(JMObject<JMNode> cfg) {
		symbolId = cfg.getInt("symbol");
		winCount = cfg.getInt("win_count");
		payline = cfg.getBoolean("payline", false);
		
		// In payline mode, neither reels nor symbols_on_reel is read, so reels keeps whatever it
		// held before and symbolsOnReel keeps its default of 1.
		if (!payline) {
			if (cfg.contains("reels")) {
				reels = JMM.intCollection(cfg.get("reels"), new ArrayList<>());
				// Sorting puts reels in ascending order whatever the config order is; e.g. [4, 2,
				// 3] becomes [2, 3, 4].
				Collections.sort(reels);
			}
			// Also rejects an empty reels list; when the key is absent, a list kept from an
			// earlier setup call or setter passes the check.
			if (reels == null || reels.isEmpty()) {
				throw new RuntimeException("Cannot parse \"anticipation\" configuration for symbol with id " + symbolId + ": \"reels\" parameter should be specified if \"payline\" parameter is false");
			}
			symbolsOnReel = cfg.getInt("symbols_on_reel", 1);
		}
	}
	
	public int getSymbolId() {
		return symbolId;
	}

	public void setSymbolId(int symbolId) {
		this.symbolId = symbolId;
	}

	public List<Integer> getReels() {
		return reels;
	}

	public void setReels(List<Integer> reels) {
		this.reels = reels;
	}

	public int getWinCount() {
		return winCount;
	}

	public void setWinCount(int winCount) {
		this.winCount = winCount;
	}

	public boolean isPayline() {
		return payline;
	}

	public void setPayline(boolean payline) {
		this.payline = payline;
	}

	public int getSymbolsOnReel() {
		return symbolsOnReel;
	}

	public void setSymbolsOnReel(int symbolsOnReel) {
		this.symbolsOnReel = symbolsOnReel;
	}
	
}
