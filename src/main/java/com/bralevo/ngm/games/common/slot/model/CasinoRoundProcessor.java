/*
 * Requests spin results from the casino server for a slot round and hands them back through a
 * callback. fetchReelStops builds the bet line mask and the spin type, then registers one handler
 * for the spin reply and one for the spin error. It starts the server timeout and only then sends
 * the spin. Whichever reply arrives stops the timeout, drops the other handler and completes the
 * callback later via Project.runLater. A separate handler, registered at construction, records
 * server win-capping notices in the game's win processor.
 */
package com.bralevo.ngm.games.common.slot.model;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.client.game.proxy.api.slotgames.ISlotgamesService;
import com.bralevo.casino.gateway.game.messages.common.WinCappingNotification;
import com.bralevo.casino.gateway.game.messages.slotgames.SpinErrorResponse;
import com.bralevo.casino.gateway.game.messages.slotgames.SpinRequest;
import com.bralevo.casino.gateway.game.messages.slotgames.SpinResponse;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.client.api.INetworkManager;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.net.ServerTimeout;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common.slot.model.common.IBet;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Callback;

import java.util.ArrayList;
import java.util.List;

public class CasinoRoundProcessor extends AbstractRoundProcessor {

	/**
	 * The lowercased name is the spin type string sent to the server; for example FREE is sent as
	 * "free".
	 */
	public enum SpinType {
		REGULAR, FREE, RE
	}

	protected INetworkManager networkManager = Network.getManager();
	protected ServerTimeout serverTimeout = Network.getTimeout();
	protected PlatformMessenger platformMessenger = SlotGame.cp();

	protected ISlotgamesService slotGameService;
	protected IGameService gameService;

	public CasinoRoundProcessor() {
		slotGameService = networkManager.getServiceImplementation(ISlotgamesService.class);
		gameService = networkManager.getServiceImplementation(IGameService.class);
		// Registering here catches capping notices from the first spin on.
		addMaxWinHandler();
	}

	@Override
	protected void sendCheatRequest(String cheat) {
		gameService.chat(null, "test " + cheat);
	}

	@Override
	protected void fetchReelStops(final Callback<List<?>> callback) {
		final IBet bet = slotEngine.getBet();
		// In the PAYLINES math pattern the mask covers every configured payline. Otherwise it
		// covers only the bet's line count, so every entry is 1.
		final List<Integer> selLines = getSelLines(bet.getLines(),
				SlotGame.config().getMathPattern() == SlotGameConfiguration.MathPattern.PAYLINES ?
						slotEngine.getConfig().getPaylines().size() : bet.getLines());
		final String spinType = getSpinType();
		networkManager.registerEventHandler(new IDisposableEventHandler<SpinResponse>() {
			@Override
			public void onEvent(final SpinResponse response) {
				serverTimeout.stop();
				// Clearing the error handler keeps a later SpinErrorResponse from reaching this
				// round's callback after a success.
				networkManager.clearMessageHandlers(SpinErrorResponse.class);
				Project.runLater(new Runnable() {
					@Override
					public void run() {
						callback.onSuccess(response.getData().getResults());
					}
				});
			}
		}, SpinResponse.class);
		networkManager.registerEventHandler(new IDisposableEventHandler<SpinErrorResponse>() {
			@Override
			public void onEvent(final SpinErrorResponse response) {
				serverTimeout.stop();
				networkManager.clearMessageHandlers(SpinResponse.class);
				Project.runLater(new Runnable() {
					@Override
					public void run() {
						// The platform is told about the error before the callback fails;
						// isFatalError is inherited.
						platformMessenger.sendGameErrorNotification(isFatalError());
						callback.onFailure(new Exception(response.getData().getMessage()));
					}
				});
			}
		}, SpinErrorResponse.class);
		// The timeout starts before the request goes out, so it is already running when a fast
		// reply stops it.
		serverTimeout.start(SpinRequest.class);
		// The coin value is coins per line when the server supports it, otherwise coins per line
		// times lines; for example 2 coins on 20 lines sends 40.
		slotGameService.spin(null, spinType, bet.getTotalBet(),
				bet.getCoinsPerLine() * (slotEngine.getConfig().isServerCoinsPerLineSupported() ? 1 : bet
						.getLines()), selLines);
	}

	/**
	 * Builds a 0/1 mask of length totalNumber whose first selectedNumber entries are 1; for
	 * example (3, 5) gives [1,1,1,0,0]. If selectedNumber reaches totalNumber, every entry is 1,
	 * and a totalNumber of zero gives an empty list.
	 */
	protected List<Integer> getSelLines(int selectedNumber, int totalNumber) {
		List<Integer> selLines = new ArrayList<>(totalNumber);
		for(int i=0; i<totalNumber;i++) {
			selLines.add(i < selectedNumber ? 1 : 0);
		}
		return selLines;
	}

	protected String getSpinType() {
		SpinType spinType;
		// Free spins take precedence over re-spins when both flags are set.
		if(gameState.isFreeSpins()) {
			spinType = SpinType.FREE;
		} else if(gameState.isReSpin()) {
			spinType = SpinType.RE;
		} else {
			spinType = SpinType.REGULAR;
		}
		return spinType.name().toLowerCase();
	}

	/**
	 * Adds handler for the max win notification
	 */
	protected void addMaxWinHandler() {
		// Unlike the spin handlers, this one is never cleared here. Setting the reached flag makes
		// isMaxWin report true even before the current win hits the cap.
		networkManager.registerEventHandler(new IEventHandler<WinCappingNotification>() {
			@Override
			public void onEvent(WinCappingNotification response) {
				SlotGame.winProcessor().setMaxWin(response.getData().getMaxWin().longValue());
				SlotGame.winProcessor().setMaxWinReached(true);
			}
		}, WinCappingNotification.class);
	}

}
