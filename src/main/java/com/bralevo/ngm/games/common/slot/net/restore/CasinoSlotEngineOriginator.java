/*
 * Restores a slot engine from a server response by pushing the response's reel info into the
 * engine display; restore does nothing if either part is missing.
 */
package com.bralevo.ngm.games.common.slot.net.restore;

import com.bralevo.casino.common.types.game.response.AbstractClientStateInfo;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.ngm.games.common.core.model.state.GameStateOriginator;
import com.bralevo.ngm.games.common.slot.model.engine.SlotEngine;

public class CasinoSlotEngineOriginator<T extends DataResponseMessage<? extends AbstractClientStateInfo>>
		implements GameStateOriginator<T> {
	
	protected SlotEngine slotEngine;

	public CasinoSlotEngineOriginator(SlotEngine slotEngine) {
		this.slotEngine = slotEngine;
	}
	
	@Override
	public void restore(T state) {
		// Both checks matter: a response with no data, or data without reels, leaves the display
		// unchanged.
		if (state.getData()!=null && state.getData().getReelinfo()!=null) {
			slotEngine.getDisplay().update(state.getData().getReelinfo());
		}
	}
}
