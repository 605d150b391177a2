package com.bralevo.ngm.games.common.slot.model;

import com.bralevo.ngm.games.common.slot.model.common.Reel;
import com.bralevo.ngm.games.common.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.common.Symbol;

import java.util.List;
import java.util.Map;

/**
 * Class that represents display of symbols with a mapping from UISymbol id (roster ids) to PayoutSymbol id (math ids).
 * (Several Roster ids may be mapped to one Math ID)
 */
public class CombinedSymbolsDisplay extends SimpleDisplay {

	private Map<Integer, Symbol> symbolsMapping;

	public CombinedSymbolsDisplay(Integer displayHeight, List<Reel> reels, Map<Integer, Symbol> symbols) {
		super(displayHeight, reels);
		symbolsMapping = symbols;
	}

	public CombinedSymbolsDisplay(int[] matrixSize, List<Reel> reels, Map<Integer, Symbol> symbols) {
		super(matrixSize, reels);
		symbolsMapping = symbols;
	}
	@Override
	public int getSymbolPayoutId(int x, int y) {
		int uiSymbolId = super.getSymbolPayoutId(x, y);
		return symbolsMapping.get(uiSymbolId).getPayoutId();
	}

	@Override
	public int getSymbolPayoutId(Slot slot) {
		return getSymbolPayoutId(slot.getX(), slot.getY());
	}

	@Override
	public int getOriginalSymbolPayoutId(Slot slot) {
		// The original symbol, or the current one if there is none, is mapped the same way as
		// current symbols.
		return symbolsMapping.get(super.getOriginalSymbolPayoutId(slot)).getPayoutId();
	}
}
