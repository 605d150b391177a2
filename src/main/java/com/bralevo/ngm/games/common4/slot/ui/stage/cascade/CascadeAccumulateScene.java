/*
 * Cascades by keeping winning symbols and blowing up the rest. Each wave compares the winning
 * slots with a snapshot of filled slots taken after the previous blow-up, and goes on only while
 * the winning set grows. The snapshot is cleared at each deferred round and taken again in
 * nextWave, after the engine display is refreshed.
 */
package com.bralevo.ngm.games.common4.slot.ui.stage.cascade;

import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CascadeAccumulateScene<T extends IBaseMainView> extends CascadeMainScene<T> {

    protected List<Slot> prevSlots = new ArrayList<>();

    @Override
    protected void playDeferredRound() {
        super.playDeferredRound();
        prevSlots.clear();
    }

    @Override
    protected void processNextWave(List<RoundWin> winnings) {
        Collection<Slot> slots = getWinningSlots(winnings);

        // With prevSlots empty after a reset, any win continues the cascade. With 3 snapshot slots
        // and 5 winners, toRemove is the current slots minus the 5 winners, and newSlots is the
        // winners not in the snapshot.
        if (slots.size() > prevSlots.size()) {
            List<Slot> toRemove = getCurrentSlots();
            toRemove.removeAll(slots);
            slots.removeAll(prevSlots);
            blowUp(toRemove, slots);
        } else {
            super.processNextWave(winnings);
        }
    }

    // the default implementation ignores the newly added slots
    protected void blowUp(Collection<Slot> toRemove, Collection<Slot> newSlots) {
        blowUp(toRemove);
    }

    @Override
    protected void nextWave() {
        updateDisplay();
        // The display must be refreshed first, so the snapshot reflects the reels after the
        // blow-up; slots with payout id -1 are left out of it.
        prevSlots = getCurrentSlots();
        super.nextWave();
    }

    protected List<Slot> getCurrentSlots() {
        List<Slot> slots = new ArrayList<>();
        for (Slot slot : slotEngine.getDisplay().getSlots()) {
            if (slotEngine.getDisplay().getSymbolPayoutId(slot) != -1) {
                slots.add(slot);
            }
        }
        return slots;
    }
}
