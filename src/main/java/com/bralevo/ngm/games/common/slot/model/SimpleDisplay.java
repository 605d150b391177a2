/*
 * Holds the visible symbol grid of a slot, indexed as symbols[reel][row], and fills it from reel
 * stops by copying a window from each reel's strip. Payout ids and UI ids are read from and
 * written to the same cell here. Frozen symbols wait in freezingSymbols until applyFreezingSymbols
 * writes them into the grid. That step saves each overwritten symbol in originalSymbols, so
 * matching can still check what was there before.
 */
package com.bralevo.ngm.games.common.slot.model;

import com.bralevo.ngm.games.common.slot.model.common.Reel;
import com.bralevo.ngm.games.common.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.utils.log.Logger;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleDisplay implements IDisplay {

	/**
	 * This is the last list passed to update, kept as given; it is null until the first update.
	 */
	protected List<Integer> reelStops;
	protected int[][] symbols;
	protected Map<Slot, Integer> originalSymbols = new HashMap<>();
	protected Map<Slot, Integer> freezingSymbols = new HashMap<>();
	protected List<Reel> reels;

	/**
	 * This constructor leaves symbols unallocated, so any caller that uses it directly must build
	 * the grid itself.
	 */
	protected SimpleDisplay(List<Reel> reels) {
		this.reels = reels;
	}

	public SimpleDisplay(int height, List<Reel> reels) {
		// The width defaults to the reel count.
		this(reels.size(), height, reels);
	}

	public SimpleDisplay(int width, int height, List<Reel> reels) {
		this(reels);
		int[] sizes = new int[]{width, height};
		// Array.newInstance with two sizes gives a rectangular int[width][height] with every cell
		// zero.
		symbols = (int[][]) Array.newInstance(int.class, sizes);
	}

	public SimpleDisplay(int[] matrixSize, List<Reel> reels) {
		this(reels);
		// Each reel gets its own height, so columns can differ in length and getHeight(i) must be
		// used per column.
		symbols = new int[matrixSize.length][];
		for(int i=0;i<symbols.length;i++) {
			symbols[i] = new int[matrixSize[i]];
		}
	}

	@Override
	public void update(List<Integer> reelStops) {
		validateReelStops(reelStops);
		for (int i = 0; i < reels.size(); i++) {
			int reelStop = reelStops.get(i);
			Reel reel = reels.get(i);
			// The window starts reelStopLine rows above the stop, so the stop lands on that row.
			// For example, stop 0 with reelStopLine 1 and height 3 on a 30-symbol reel gives from
			// -1 and to 1, and the range passed on becomes 29 to 1.
			int from = reelStop - SlotGame.config().getReelStopLine();
			int to = getHeight(i) + from - 1;
			List<Integer> reelSymbols = getSymbolsByRange(reel, from, to);
 			for (int j = 0; j < reelSymbols.size(); j++) {
				symbols[i][j] = reelSymbols.get(j);
			}
		}
		this.reelStops = reelStops;
	}

	protected List<Integer> getSymbolsByRange(Reel reel, int from, int to) {
		// Each end is wrapped by one reel length when it falls before 0 or past the last index.
		return reel.getSymbolsByRange(from < 0 ? from + reel.length() : from,
				to >= reel.length() ? to - reel.length() : to);
	}

	@Override
	public List<Integer> getReelStops() {
		return reelStops;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (int i=0; i<symbols.length;i++) {
			for(int j=0;j<symbols[i].length; j++) {
				sb.append(symbols[i][j]);
				sb.append("\t");
			}
			sb.append("\n");
		}
		return sb.toString();
	}

	/**
	 * Fewer stops than reels throws, and stops beyond the reel count are ignored. A stop outside 0
	 * to length-1 is only logged, and update goes on with it.
	 */
	protected void validateReelStops(List<Integer> reelStops) {
		if (reelStops.size() < reels.size()) {
			throw new IllegalArgumentException("[SimpleDisplay] invalid length of reel stops array. "
					+ "Expected: " + reels.size() + ", Actual: " + reelStops.size());
		}
		for (int i = 0; i < reels.size(); i++) {
			int reelStop = reelStops.get(i);
			if (reelStop < 0 || reelStop > reels.get(i).length() - 1) {
				Logger.warn("[SimpleDisplay] invalid reel stop value: "
						+ reelStop + "; reel index: " + i);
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
		validateSymbolPosition(x, y);
		return symbols[x][y];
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
		// This reports column 0 only, which matches every column just when the grid is
		// rectangular.
		return getHeight(0);
	}

	@Override
	public int getHeight(int i) {
		return symbols[i].length;
	}

	@Override
	public void setSymbolPayoutId(int x, int y, int id) {
		validateSymbolPosition(x, y);
		symbols[x][y] = id;
	}

	@Override
	public void setSymbolUIId(int x, int y, int id) {
		validateSymbolPosition(x, y);
		symbols[x][y] = id;
	}

	@Override
	public List<Reel> getReels() {
		return reels;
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
	public List<Slot> getSlotsOf(int value, boolean checkOriginalSymbols) {
		List<Slot> result = new ArrayList<>();
		for (int i = 0; i < getWidth(); i++) {
			for (int j = 0; j < getHeight(i); j++) {
				Slot slot = new Slot(i, j);
				if (isSymbolPayoutIdMatches(slot, value, checkOriginalSymbols)) {
					result.add(slot);
				}
			}
		}
		return result;
	}

	@Override
	public List<Slot> getSlotsOf(int value) {
		return getSlotsOf(value, false);
	}

	@Override
	public void addFreezingSymbol(Slot slot, int id) {
		freezingSymbols.put(slot, id);
	}

	@Override
	public int getOriginalSymbolPayoutId(Slot slot) {
		Integer symbol = originalSymbols.get(slot);
		return symbol != null ? symbol : getSymbolPayoutId(slot);
	}

	@Override
	public int getOriginalSymbolUIId(Slot slot) {
		Integer symbol = originalSymbols.get(slot);
		return symbol != null ? symbol : getSymbolUIId(slot);
	}

	@Override
	public void removeFreezingSymbol(Slot slot) {
		// Both the saved original and the freeze entry are dropped, while the grid cell keeps its
		// frozen value until the next update.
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
		return new ArrayList<>(freezingSymbols.keySet());
	}

	@Override
	public void applyFreezingSymbols() {
		for (Map.Entry<Slot, Integer> freezingSymbol : freezingSymbols.entrySet()) {
			Slot slot = freezingSymbol.getKey();
			// The current grid value is saved as the original before it is overwritten with the
			// frozen id.
			originalSymbols.put(slot, getSymbolUIId(slot));
			symbols[freezingSymbol.getKey().getX()][freezingSymbol.getKey().getY()] = freezingSymbol.getValue();
		}
	}

	@Override
	public boolean isSymbolPayoutIdMatches(Slot slot, int payoutId, boolean checkOriginalSymbols) {
		// Original symbols count only when asked for, and only for slots that applyFreezingSymbols
		// overwrote.
		return getSymbolPayoutId(slot) == payoutId ||
				checkOriginalSymbols && hasOriginalSymbol(slot) && getOriginalSymbolPayoutId(slot) == payoutId;
	}

	@Override
	public boolean isSymbolUIIdMatches(Slot slot, int uiId, boolean checkOriginalSymbols) {
		return getSymbolUIId(slot) == uiId ||
				checkOriginalSymbols && hasOriginalSymbol(slot) && getOriginalSymbolUIId(slot) == uiId;
	}
}
