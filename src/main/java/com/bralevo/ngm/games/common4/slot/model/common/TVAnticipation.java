/*
 * Treats each display cell as its own reel for anticipation, numbering the cells row by row with
 * index = x + width * y. For example, with width 5, reel 7 is slot (2, 1), and the reel count is
 * width times height.
 */
package com.bralevo.ngm.games.common4.slot.model.common;

import com.bralevo.ngm.games.common4.slot.project.SlotGame;

public class TVAnticipation extends Anticipation {
    @Override
    public Slot[] getReelSlots(int reel) {
        // The width here comes from the engine's display, while the other methods read it from
        // config, so the two must agree for the mapping to round-trip.
        return new Slot[] {
            new Slot(
                reel % SlotGame.engine().getDisplay().getWidth(),
                reel / SlotGame.engine().getDisplay().getWidth()
            )
        };
    }

    @Override
    public int getReelIndex(Slot slot) {
        return slot.getX() + SlotGame.config().getDisplayWidth() * slot.getY();
    }

    @Override
    public int initReelsCount() {
        return SlotGame.config().getDisplayWidth() * SlotGame.config().getDisplayHeight();
    }
}
