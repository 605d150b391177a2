/*
 * Sends a free spins bonus request ahead of the spin while the game is in the free spins bonus
 * state, and spins directly otherwise. On a bonus reply the error handler is cleared and the
 * parent processor's ordinary spin is sent. On a bonus error the message is logged, the reply
 * handler is cleared and the callback fails via Project.runLater, so no spin is sent.
 */
package com.bralevo.ngm.games.common.slot.model;

import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusErrorResponse;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusResponse;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.log.Logger;

import java.util.List;

public class FSBRoundProcessor extends CasinoRoundProcessor {

	@Override
	protected void fetchReelStops(final Callback<List<?>> callback) {
		if(gameState.isFSBonus()) {
			networkManager.registerEventHandler(new IDisposableEventHandler<FreeSpinsBonusErrorResponse>() {
				@Override
				public void onEvent(final FreeSpinsBonusErrorResponse responseMessage) {
					Logger.error("[FreeSpinsBonusErrorResponse] code: " + responseMessage.getData().getCommandCode() + ", message: " + responseMessage.getData().getMessage());
					networkManager.clearMessageHandlers(FreeSpinsBonusResponse.class);
					Project.runLater(new Runnable() {
						@Override
						public void run() {
							callback.onFailure(new Exception(responseMessage.getData().getMessage()));
						}
					});
				}
			}, FreeSpinsBonusErrorResponse.class);
			networkManager.registerEventHandler(new IDisposableEventHandler<FreeSpinsBonusResponse>() {
				@Override
				public void onEvent(final FreeSpinsBonusResponse responseMessage) {
					networkManager.clearMessageHandlers(FreeSpinsBonusErrorResponse.class);
					// This call runs directly inside the network handler, so the spin request goes
					// out while the bonus event is still being handled.
					_fetchReelStops(callback);
				}
			}, FreeSpinsBonusResponse.class);
			gameService.freeSpinsBonus();
		} else {
			_fetchReelStops(callback);
		}
	}

	protected void _fetchReelStops(Callback<List<?>> callback) {
		super.fetchReelStops(callback);
	}
}
