/*
 * Holds the visible slot grid as columns indexed [reel][row], which may differ in height. update
 * fills each column from a window of its reel strip around the reel stop. Frozen symbols are
 * recorded with addFreezingSymbol; applyFreezingSymbols writes them into the grid and saves each
 * replaced id in originalSymbols, so matching can check either. Payout ids come from UI ids
 * through the configured symbol table when combined symbols are enabled.
 */
package com.bralevo.ngm.games.common4.slot.model;

import com.bralevo.ngm.games.common4.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.common.Symbol;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.utils.SlotUtils;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleDisplay implements IDisplay {
	
	/**
	 * UI ids that frozen symbols replaced, keyed by slot; entries are filled only by
	 * applyFreezingSymbols.
	 */
	protected Map<Slot, Integer> originalSymbols = new HashMap<Slot, Integer>();
	/**
	 * Frozen UI ids waiting to be written into the grid, keyed by slot.
	 */
	protected Map<Slot, Integer> freezingSymbols = new HashMap<Slot, Integer>();
	
	protected int[][] symbols;
	protected List<Integer> reelStops;
	protected List<Reel> reels;
	protected Iterable<Slot> slots;
	
	public SimpleDisplay() {
	}
	
	public SimpleDisplay(int width, int height, List<Reel> reels) {
		initSymbolMatrix(width, height);
		setReels(reels);
	}
	
	public SimpleDisplay(int height, List<Reel> reels) {
		this(reels.size(), height, reels);
	}

	public SimpleDisplay(int[] matrixSize, List<Reel> reels) {
		initSymbolMatrix(matrixSize);
		setReels(reels);
	}
	
	public void initSymbolMatrix(int width, int height) {
		symbols = new int[width][height];
		updateSlots();
	}

	/**
	 * Builds a jagged grid, for example {3, 4, 3} gives three reels with heights 3, 4 and 3.
	 */
	public void initSymbolMatrix(int[] matrixSize) {
		symbols = new int[matrixSize.length][];
		for (int i = 0; i < symbols.length; i++) {
			symbols[i] = new int[matrixSize[i]];
		}
		updateSlots();
	}

	/**
	 * The slot list is fixed when it is built, so it must be rebuilt whenever the symbols array is
	 * replaced.
	 */
	protected void updateSlots() {
		Collection<Slot> s = new ArrayList<Slot>();
		for (int i = 0; i < symbols.length; i++) {
			for (int j = 0; j < symbols[i].length; j++) {
				s.add(new Slot(i, j));
			}
		}
		slots = Collections.unmodifiableCollection(s);
	};
	
	@Override
	public void update(List<Integer> _reelStops) {
		validateReelStops(_reelStops);
		
		for (int i = 0; i < reels.size(); i++) {
			int reelStop = _reelStops.get(i);
			Reel reel = reels.get(i);
			int from = reelStop - SlotGame.config().getReelStopLine();
			int to = getHeight(i) + from - 1;
			List<Integer> reelSymbols = getSymbolsByRange(reel, from, to);
			// Only as many rows as the strip returns are copied; any remaining cells keep their
			// previous ids.
			for (int j = 0; j < reelSymbols.size(); j++) {
				symbols[i][j] = reelSymbols.get(j);
			}
		}
		this.reelStops = _reelStops;
	}
	
	protected List<Integer> getSymbolsByRange(Reel reel, int from, int to) {
		return reel.getSymbolsByRange((from) < 0 ? (from) + reel.length() : from, (to) >= reel.length() ? (to) - reel.length() : to);
	}
	
	@Override
	public List<Integer> getReelStops() {
		return reelStops;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
        // rows are printed top to bottom; reels may differ in height
        int height = 0;
        for (int[] column : symbols) {
            height = Math.max(height, column.length);
        }
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < symbols.length; j++) {
                if (i < symbols[j].length) {
                    sb.append(symbols[j][i]);
                }
                sb.append("\t");
            }
            sb.append("\n");
        }
        return sb.toString();
	}
	
	protected void validateReelStops(List<Integer> _reelStops) {
		if (reels == null) {
			throw new IllegalArgumentException("[SimpleDisplay] Reels set is not initialized");
		}
		// Extra stops beyond the reel count are allowed. Out-of-range stops are only logged, and
		// update still uses them.
		if (_reelStops.size() < reels.size()) {
			throw new IllegalArgumentException("[SimpleDisplay] invalid length of reel stops array. Expected: " + reels.size() + ", Actual: " + _reelStops.size());
		}
		
		for (int i = 0; i < reels.size(); i++) {
			int reelStop = _reelStops.get(i);
			if (reelStop < 0 || reelStop > reels.get(i).length() - 1) {
				Logger.warn("[SimpleDisplay] invalid reel stop value: " + reelStop + "; reel index: " + i);
			}
		}
	}
	
	protected void validateSymbolPosition(int x, int y) {
		if (x < 0 || y < 0 || x >= getWidth() || y >= getHeight(x)) {
			throw new IllegalArgumentException("[SimpleDisplay] index out of bound: x = " + x + ", y = " + y);
		}
	}

	@Override
	public int getSymbolPayoutId(Slot slot) {
		return getSymbolPayoutId(slot.getX(), slot.getY());
	}
	
	@Override
	public int getSymbolPayoutId(int x, int y) {
		int uiId = getSymbolUIId(x, y);
		if (SlotGame.config().isCombinedSymbolsSupported()) {
			Symbol s = SlotGame.config().getSymbols().get(uiId);
			// A UI id that is missing from the symbol table maps to payout id -1.
			uiId = s != null ? s.getPayoutId() : -1;
		}
		return uiId;
	}
	
	@Override
	public int getSymbolUIId(int x, int y) {
		validateSymbolPosition(x, y);
		return symbols[x][y];
	}

	@Override
	public int getWidth() {
		return symbols.length;
	}
	
	@Override
	public int getHeight() {
		// Returns only the first reel's height; for jagged grids use getHeight(i).
		return getHeight(0);
	}
	
	@Override
	public int getHeight(int i) {
		return symbols[i].length;
	}
	
	@Override
	public void setSymbolPayoutId(int x, int y, int id) {
		if (SlotGame.config().isCombinedSymbolsSupported()) {
			// Maps the payout id back to a UI id, and stores -1 when none is found.
			Integer uiId = SlotUtils.getSymbolUIId(id);
			setSymbolUIId(x, y, uiId != null ? uiId : -1);
		} else {
			setSymbolUIId(x, y, id);
		}
	}

	@Override
	public void setSymbolUIId(int x, int y, int id) {
		validateSymbolPosition(x, y);
		symbols[x][y] = id;
	}

	@Override
	public List<Reel> getReels() {
		return this.reels;
	}
	
	@Override
	public void setReels(List<Reel> reels) {
		this.reels = reels;
	}
	
	@Override
	public void setSymbolPayoutId(Slot slot, int id) {
		setSymbolPayoutId(slot.getX(), slot.getY(), id);
	}
	
	@Override
	public int getSymbolUIId(Slot slot) {
		return getSymbolUIId(slot.getX(), slot.getY());
	}
	
	@Override
	public void setSymbolUIId(Slot slot, int id) {
		setSymbolUIId(slot.getX(), slot.getY(), id);
	}
	
	@Override
	public void reset() {
		// Nothing to reset
	}

	@Override
	public List<Slot> getSlotsOf(int value, boolean checkOriginalSymbols) {
		List<Slot> result = new ArrayList<Slot>();
		for (int i = 0; i < getWidth(); i++) {
			for (int j = 0; j < getHeight(i); j++) {
				Slot slot = new Slot(i, j);
				if (isSymbolPayoutIdMatches(slot, value, checkOriginalSymbols)) {
					result.add(slot);
				}
			}
		}
		return result;
	};
	
	@Override
	public List<Slot> getSlotsOf(int value) {
		return getSlotsOf(value, false);
	}

	@Override
	public Iterable<Slot> getSlots() {
		return slots;
	}

	@Override
	public void addFreezingSymbol(Slot slot, int id) {
		freezingSymbols.put(slot, id);
	}

	@Override
	public int getOriginalSymbolPayoutId(Slot slot) {
		int uiId = getOriginalSymbolUIId(slot);
		if (SlotGame.config().isCombinedSymbolsSupported()) {
			Symbol s = SlotGame.config().getSymbols().get(uiId);
			uiId = s != null ? s.getPayoutId() : -1;
		}
		return uiId;
	}

	@Override
	public int getOriginalSymbolUIId(Slot slot) {
		Integer symbol = originalSymbols.get(slot);
		// Falls back to the current grid id for slots that have not been frozen.
		return symbol != null ? symbol : getSymbolUIId(slot);
	}

	@Override
	public void removeFreezingSymbol(Slot slot) {
		// Only the records are dropped; the grid cell keeps the frozen id until the next update
		// rewrites it.
		originalSymbols.remove(slot);
		freezingSymbols.remove(slot);
	}

	@Override
	public void clearFreezingSymbols() {
		originalSymbols.clear();
		freezingSymbols.clear();
	}

	@Override
	public boolean isSlotLocked(Slot slot) {
		return freezingSymbols.containsKey(slot);
	}

	@Override
	public boolean hasLockedSlots() {
		return !freezingSymbols.isEmpty();
	}

	@Override
	public boolean hasOriginalSymbol(Slot slot) {
		return originalSymbols.containsKey(slot);
	}

	@Override
	public List<Slot> getLockedSlots() {
		// Returns a new list, so callers can change it without affecting the frozen set.
		return new ArrayList<Slot>(freezingSymbols.keySet());
	}

	@Override
	public void applyFreezingSymbols() {
		for (Map.Entry<Slot, Integer> freezingSymbol : freezingSymbols.entrySet()) {
			
			Slot slot = freezingSymbol.getKey();
			// The original must be saved before the cell is overwritten; calling this twice
			// without an update in between would save the frozen id as the original.
			originalSymbols.put(slot, getSymbolUIId(slot));
			
			symbols[freezingSymbol.getKey().getX()][freezingSymbol.getKey().getY()] = freezingSymbol.getValue();
		}
	}
	
	@Override
	public boolean isSymbolPayoutIdMatches(Slot slot, int payoutId, boolean checkOriginalSymbols) {
		return getSymbolPayoutId(slot) == payoutId
				|| checkOriginalSymbols && hasOriginalSymbol(slot) && getOriginalSymbolPayoutId(slot) == payoutId;
	}

	@Override
	public boolean isSymbolUIIdMatches(Slot slot, int uiId, boolean checkOriginalSymbols) {
		return getSymbolUIId(slot) == uiId
				|| checkOriginalSymbols && hasOriginalSymbol(slot) && getOriginalSymbolUIId(slot) == uiId;
	}
	
}
