/*
 * A cascade variant in which, as long as the winning slots outnumber the symbols left after the
 * previous wave, the non-winning symbols are blown up instead of the winners. prevSlots is cleared
 * at the start of each round and refreshed in nextWave, after the display has been re-read. When
 * the winning slots do not outnumber it, the base wave handling finishes the round.
 */
package com.bralevo.ngm.games.common.slot.ui.stage.cascade;

import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.ui.view.IBaseMainView;

import java.util.ArrayList;
import java.util.List;

public class CascadeAccumulateScene<T extends IBaseMainView> extends CascadeMainScene<T> {

    protected List<Slot> prevSlots = new ArrayList<Slot>();

    @Override
    protected void playDeferredRound() {
        super.playDeferredRound();
        prevSlots.clear();
    }

    @Override
    protected void processNextWave(List<RoundWin> winnings) {
        List<Slot> slots = getWinningSlots(winnings);
        if (slots.size() > prevSlots.size()) {
            List<Slot> toRemove = getCurrentSlots();
            // The winners are removed from the current occupied slots, and the remaining occupied
            // slots are the ones blown up.
            toRemove.removeAll(slots);
            slots.removeAll(prevSlots);
            blowUp(toRemove, slots);
        } else {
            super.processNextWave(winnings);
        }
    }

    /**
     * This hook ignores newSlots; subclasses can override it to use the slots that became winners
     * in this wave.
     */
    protected void blowUp(List<Slot> toRemove, List<Slot> newSlots) {
        blowUp(toRemove);
    }

    @Override
    protected void nextWave() {
        updateDisplay();
        // The snapshot is taken after the display has been refreshed, so it reflects the board
        // left by this wave's blow-up.
        prevSlots = getCurrentSlots();
        super.nextWave();
    }

    protected List<Slot> getCurrentSlots() {
        List<Slot> slots = new ArrayList<Slot>();
        for (int i = 0; i < slotEngine.getDisplay().getWidth(); i++) {
            for (int j = 0; j < slotEngine.getDisplay().getHeight(i); j++) {
                if (slotEngine.getDisplay().getSymbolPayoutId(i, j) != -1) {
                    slots.add(new Slot(i, j));
                }
            }
        }
        return slots;
    }
}
