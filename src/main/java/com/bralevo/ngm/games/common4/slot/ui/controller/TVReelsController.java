package com.bralevo.ngm.games.common4.slot.ui.controller;

import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;

import java.util.List;

public class TVReelsController extends ReelsController {

    public TVReelsController(IBaseMainView baseMainView, SymbolAnimator symbolAnimator) {
        super(baseMainView, symbolAnimator);
    }

    @Override
    protected List<Integer> adaptReelsStops(List<Integer> reelStops) {
        return reelStops;
    }

    @Override
    public void hideSymbols(Iterable<Slot> symbols) {
        for (Slot slot : symbols) {
            // Each visible cell is its own reel, indexed row by row using the display width as
            // the row stride; with width 5, slot (x=1, y=2) maps to reel 11.
            int reelIndex = SlotGame.config().getDisplayWidth() * slot.getY() + slot.getX();
            // Every per-cell reel holds a single symbol, so index 0 is always the one to hide.
            reels.get(reelIndex).hideSymbol(0);
        }
    }

    @Override
    public void showSymbols(Iterable<Slot> symbols) {
        for (Slot slot : symbols) {
            int reelIndex = SlotGame.config().getDisplayWidth() * slot.getY() + slot.getX();
            reels.get(reelIndex).showSymbol(0);
        }
    }
}
