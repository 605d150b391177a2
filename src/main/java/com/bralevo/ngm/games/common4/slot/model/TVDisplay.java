/*
 * A display where each reel fills a single cell: reel i writes the symbol at its stop into column
 * i % width, row i / width.
 */
package com.bralevo.ngm.games.common4.slot.model;

import com.bralevo.ngm.games.common4.slot.model.common.Reel;

import java.util.List;

public class TVDisplay extends SimpleDisplay {
	
	public TVDisplay() {
		super();
	}
	
	public TVDisplay(int width, int height, List<Reel> reels) {
		super(width, height, reels);
	}
	
	@Override
	public void update(List<Integer> _reelStops) {
		validateReelStops(_reelStops);
		
		for (int i = 0; i < reels.size(); i++) {
			int reelStop = _reelStops.get(i);
			Reel reel = reels.get(i);
			// With width 3, reel 4 goes to x 1, y 1, so reels fill the grid row by row.
			int y = i / getWidth();
			int x = i % getWidth();
			symbols[x][y] = reel.getSymbolByIndex(reelStop);
		}
		this.reelStops = _reelStops;
	}
}
