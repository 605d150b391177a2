/*
 * Reels controller variant that maps each display slot to a reel of its own and passes reel stops
 * through as they are.
 */
package com.bralevo.ngm.games.common.slot.ui.controller;

import com.bralevo.ngm.games.common.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common.slot.ui.view.IBaseMainView;

import java.util.List;

public class TVReelsController extends ReelsController {
    
    public TVReelsController(IBaseMainView view, SymbolAnimator symbolAnimator) {
        super(view, symbolAnimator);
    }
    
    @Override
    protected List<Integer> adaptReelsStops(List<Integer> reelStops) {
        // Returns the same list unchanged, so the stops reach the reels in the order they were
        // received.
        return reelStops;
    }
    
    @Override
    public void hideSymbols(Iterable<Slot> slots) {
        for (Slot slot : slots) {
            // Index is width * y + x, as TVDisplay lays the reels out. With a width of 5, the slot
            // x=1, y=2 maps to reel 11.
            int reelIndex = SlotGame.config().getDisplayWidth() * slot.getY() + slot.getX();
            // The row is already part of the reel index, so only position 0 of that reel is
            // hidden. showSymbols below uses the same mapping.
            reels.get(reelIndex).hideSymbol(0);
        }
    }
    
    @Override
    public void showSymbols(Iterable<Slot> slots) {
        for (Slot slot : slots) {
            int reelIndex = SlotGame.config().getDisplayWidth() * slot.getY() + slot.getX();
            reels.get(reelIndex).showSymbol(0);
        }
    }
}
