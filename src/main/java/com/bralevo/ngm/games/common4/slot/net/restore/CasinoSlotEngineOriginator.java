/*
 * Restores the slot engine's reel display from a saved client state.
 */
package com.bralevo.ngm.games.common4.slot.net.restore;

import com.bralevo.casino.common.types.game.response.AbstractClientStateInfo;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.ngm.games.common4.core.model.state.GameStateOriginator;
import com.bralevo.ngm.games.common4.slot.model.engine.SlotEngine;

public class CasinoSlotEngineOriginator<T extends DataResponseMessage<? extends AbstractClientStateInfo>> implements GameStateOriginator<T> {

    protected SlotEngine slotEngine;

    public CasinoSlotEngineOriginator(SlotEngine slotEngine) {
        this.slotEngine = slotEngine;
    }

    @Override
    public void restore(T state) {
        // Nothing changes when the state has no data or no reel info.
        if (state.getData() != null && state.getData().getReelinfo() != null) {
            slotEngine.getDisplay().update(state.getData().getReelinfo());
        }
    }
}
