/*
 * Wraps an int array of symbol ids and boxes it into a cached list on first access, which every
 * getter then reads.
 */
package com.bralevo.ngm.games.common.slot.model.common;

import com.bralevo.ngm.games.common.slot.utils.SlotUtils;

import java.util.ArrayList;
import java.util.List;

public class Reel {

	private List<Integer> symbols;
	private int[] _symbols;

	public Reel(int[] symbols) {
		// The array is kept by reference; once the list is built, later writes to the array are
		// not seen.
		_symbols = symbols;
	}

	public List<Integer> getSymbols() {
		if (symbols == null) {
			symbols = new ArrayList<>();
			for (int symbol : _symbols) {
				symbols.add(symbol);
			}
		}
		return symbols;
	}

	public Integer getSymbolByIndex(int index) {
		return getSymbols().get(index);
	}

	public List<Integer> getSymbolsByRange(int from, int to) {
		return SlotUtils.getReelSymbolIdsByRange(this, from, to);
	}

	public int length() {
		return getSymbols().size();
	}

}
