/*
 * Adds a free-spins-bonus step before the casino spin and builds the bet for a bonus. During a
 * bonus, fetching reel stops first sends a free-spins-bonus request and goes on to the spin
 * through _fetchReelStops only on its success response; an error response fails the callback.
 * getFsbBet asks the server for the bonus coin size and builds a Bet from config defaults,
 * replaced by the server's values when present. Each request registers one-shot success and error
 * handlers, and whichever fires clears the other.
 */
package com.bralevo.ngm.games.common4.slot.model;

import com.bralevo.casino.common.types.game.response.FreeSpinsBonusCoinsizeInfo;
import com.bralevo.casino.common.types.game.response.FreeSpinsBonusError;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusCoinsizeErrorResponse;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusCoinsizeResponse;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusErrorResponse;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusResponse;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.slot.model.common.Bet;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.log.Logger;

import java.util.List;

public class FSBRoundProcessor extends CasinoRoundProcessor implements IFSBRoundProcessor {

	@Override
	protected void fetchReelStops(final Callback<List<?>> callback) {

		if (gameState.isFSBonus()) {

			// On error the success handler is removed, and the callback fails later through
			// Project.runLater.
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

			// On success the error handler is removed and the spin request is sent directly from
			// the event, with no deferral.
			networkManager.registerEventHandler(new IDisposableEventHandler<FreeSpinsBonusResponse>() {
				@Override
				public void onEvent(final FreeSpinsBonusResponse responseMessage) {
					networkManager.clearMessageHandlers(FreeSpinsBonusErrorResponse.class);
					_fetchReelStops(callback);
				}
			}, FreeSpinsBonusResponse.class);

			// Both handlers are registered before the request goes out.
			gameService.freeSpinsBonus();
		} else {
			// Outside a bonus the extra round trip is skipped.
			_fetchReelStops(callback);
		}
	}
	
	/**
	 * Hook between the bonus step and the spin; by default it sends the casino spin request.
	 */
	protected void _fetchReelStops(final Callback<List<?>> callback) {
		super.fetchReelStops(callback);
	}
	
	@Override
	public void getFsbBet(final Callback<Bet> callback) {

		// Unlike the spin path, these callbacks run directly inside the event handlers, not
		// through runLater.
		Network.getManager().registerEventHandler(new IDisposableEventHandler<FreeSpinsBonusCoinsizeErrorResponse>() {
			@Override
			public void onEvent(final FreeSpinsBonusCoinsizeErrorResponse responseMessage) {
				Logger.error("[FreeSpinsBonusCoinsizeErrorResponse] " + responseMessage.getData().getCommandCode() + ", message: " + responseMessage.getData().getMessage());
				Network.getManager().clearMessageHandlers(FreeSpinsBonusCoinsizeResponse.class);
				callback.onFailure(new Exception(responseMessage.getData().getMessage()));
			}
		}, FreeSpinsBonusCoinsizeErrorResponse.class);

		Network.getManager().registerEventHandler(new IDisposableEventHandler<FreeSpinsBonusCoinsizeResponse>() {
			@Override
			public void onEvent(final FreeSpinsBonusCoinsizeResponse responseMessage) {
				Network.getManager().clearMessageHandlers(FreeSpinsBonusCoinsizeErrorResponse.class);

				// Defaults come from config; lines are the payline count for the paylines pattern,
				// else the selected lines.
				long coinSize = SlotGame.config().getCoinSize();
				int coinPerLine = SlotGame.config().getCoinsPerLine();
				int lines;
				if(SlotGame.config().getMathPattern() == SlotGameConfiguration.MathPattern.PAYLINES) {
					lines = SlotGame.config().getPaylines().size();
				} else {
					lines = SlotGame.config().getSelectedLines();
				}

				double totalBetMultiplier = SlotGame.config().getTotalBetMultiplier();

				// Server values override the defaults only when data is present and the list is
				// non-empty; entry 0 is the coin size and entry 1 the coins per line.
				if (responseMessage.getData() != null && !responseMessage.getData().getFsbCoinsize().isEmpty()) {
					try {
						coinSize = Long.parseLong(responseMessage.getData().getFsbCoinsize().get(0));
						coinPerLine = Integer.parseInt(responseMessage.getData().getFsbCoinsize().get(1));
					} catch (Throwable e) {
						callback.onFailure(new Exception("Incorrect data received from server"));
						return;
					}
				}

				// The bet is built from coin size, coins per line, lines and the config's total
				// bet multiplier.
				Bet fsbBet = new Bet(coinSize, coinPerLine, lines, totalBetMultiplier);

				callback.onSuccess(fsbBet);
			}
		}, FreeSpinsBonusCoinsizeResponse.class);

		gameService.freeSpinsBonusCoinsize();
	}

}
