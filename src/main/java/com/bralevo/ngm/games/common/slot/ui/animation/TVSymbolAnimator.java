package com.bralevo.ngm.games.common.slot.ui.animation;

import com.bralevo.ngm.games.common.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.view.IBaseMainView;

/**
 * Extends the default symbol animator to handle TV display.
 * Each reel index maps to a single slot, so the slot is calculated from the reel index.
 */
public class TVSymbolAnimator extends SymbolAnimator {

    public TVSymbolAnimator(IBaseMainView view) {
        super(view);
    }

    /**
     * TV displays use one reel per slot, so the reel index is split row-major, e.g. width 5, index
     * 7 gives x 2, y 1.
     */
    @Override
    public void animateSymbolsOnReelStop(int reelIndex) {
        int displayWidth = display.getWidth();
        int y = reelIndex / displayWidth;
        int x = reelIndex % displayWidth;
        if (SlotGame.anticipation().isFeaturePossible(new Slot(x, y))) {
            animateSymbolsOnReelStop(x, y);
        }
    }
}
