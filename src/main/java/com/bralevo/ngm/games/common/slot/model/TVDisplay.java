package com.bralevo.ngm.games.common.slot.model;

import com.bralevo.ngm.games.common.slot.model.common.Reel;

import java.util.List;

/**
 * Display where each reel gives one cell, laid out row by row: stop i goes to x = i % width, y = i
 * / width, e.g. width 3 puts stop 4 at (1, 1).
 */
public class TVDisplay extends SimpleDisplay {

	public TVDisplay(int width, int height, List<Reel> reels) {
		super(width, height, reels);
	}

	@Override
	public void update(List<Integer> reelStops) {
		validateReelStops(reelStops);
		// Stops beyond the reel count are ignored, as in SimpleDisplay, and the stops must fit
		// the grid.
		for (int i = 0; i < reels.size(); i++) {
			int reelStop = reelStops.get(i);
			Reel reel = reels.get(i);
			int y = i / getWidth();
			int x = i % getWidth();
			symbols[x][y] = reel.getSymbolByIndex(reelStop);
		}
		this.reelStops = reelStops;
	}
}
