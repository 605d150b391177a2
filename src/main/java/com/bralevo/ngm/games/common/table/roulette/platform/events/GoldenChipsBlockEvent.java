/*
 * Event that carries a single boolean block flag for its listeners, read through isBlock.
 */
package com.bralevo.ngm.games.common.table.roulette.platform.events;

import com.bralevo.ngm.uicore.events.Event;

public class GoldenChipsBlockEvent extends Event {

    private boolean block;

    public GoldenChipsBlockEvent(boolean block) {
        this.block = block;
    }

    public boolean isBlock() {
        return block;
    }
}
