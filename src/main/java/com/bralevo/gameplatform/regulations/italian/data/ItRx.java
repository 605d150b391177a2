/*
 * Wraps the game-service requests used by the Italian data layer as RxJava Singles. Each public
 * method hands the network manager's apiCall the expected response class, an error class and a
 * NetworkCall. The NetworkCall's doNetworkCall later issues the matching IGameService request, and
 * the Single's outcome comes from apiCall. The private factories only capture their arguments in
 * anonymous NetworkCall instances, so building one sends nothing.
 */
package com.bralevo.gameplatform.regulations.italian.data;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusCoinsizeErrorResponse;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusCoinsizeResponse;
import com.bralevo.casino.gateway.game.messages.GetBonusesByContextErrorResponse;
import com.bralevo.casino.gateway.game.messages.GetBonusesByContextResponse;
import com.bralevo.casino.gateway.game.messages.ItalyGameModeResponse;
import com.bralevo.casino.gateway.game.messages.TableMoneyTransactionErrorResponse;
import com.bralevo.casino.gateway.game.messages.TableMoneyTransactionResponse;
import com.bralevo.unified.network.NCNetworkManager;

import rx.Single;

public class ItRx {


	/**
	 * The window id is never sent.
	 */
	public static Single<TableMoneyTransactionResponse> tableMoneyTransaction(final NCNetworkManager networkManager, final String windowId, final long amountInCents, final int freeSpinsCount) {
		return networkManager.apiCall(
			TableMoneyTransactionResponse.class, TableMoneyTransactionErrorResponse.class,
			tableMoneyTransactionCall(windowId, amountInCents, freeSpinsCount));
	}

	public static Single<FreeSpinsBonusCoinsizeResponse> getFreeSpinsBonusCoinSize(final NCNetworkManager networkManager) {
		return networkManager.apiCall(
			FreeSpinsBonusCoinsizeResponse.class, FreeSpinsBonusCoinsizeErrorResponse.class,
			getFreeSpinBonusCoinSize());
	}

	public static Single<GetBonusesByContextResponse> getBonusesByContext(final NCNetworkManager networkManager, final String gameCode) {
		return networkManager.apiCall(
			GetBonusesByContextResponse.class, GetBonusesByContextErrorResponse.class,
			getBonusesByContextCall(gameCode));
	}

	/**
	 * Null is passed where the other calls give an error response class.
	 */
	public static Single<ItalyGameModeResponse> sendGameMode(final NCNetworkManager networkManager, final int selectedMode) {
		return networkManager.apiCall(
			ItalyGameModeResponse.class, null,
			sendGameMode(selectedMode));
	}

	private static NCNetworkManager.NetworkCall tableMoneyTransactionCall(final String windowId, final long amountInCents, final int freeSpinsCount) {
		return new NCNetworkManager.NetworkCall() {
			@Override
			public void doNetworkCall(NCNetworkManager networkManager) {
				// Only the amount in cents and the free-spin count reach the service.
				networkManager.getServiceImplementation(IGameService.class).tableMoneyTransaction(amountInCents, freeSpinsCount);
			}
		};
	}

	private static NCNetworkManager.NetworkCall getBonusesByContextCall(final String gameCode) {
		return new NCNetworkManager.NetworkCall() {
			@Override
			public void doNetworkCall(NCNetworkManager networkManager) {
				networkManager.getServiceImplementation(IGameService.class).getBonusesByContext(gameCode);
			}
		};
	}

	private static NCNetworkManager.NetworkCall getFreeSpinBonusCoinSize() {
		return new NCNetworkManager.NetworkCall() {
			@Override
			public void doNetworkCall(NCNetworkManager networkManager) {
				networkManager.getServiceImplementation(IGameService.class).freeSpinsBonusCoinsize();
			}
		};
	}

	/**
	 * Overloads the public sendGameMode by parameter list; this one only builds the NetworkCall
	 * that sends the selected mode.
	 */
	private static NCNetworkManager.NetworkCall sendGameMode(final int selectedMode) {
		return new NCNetworkManager.NetworkCall() {
			@Override
			public void doNetworkCall(NCNetworkManager networkManager) {
				networkManager.getServiceImplementation(IGameService.class).italyFunBonusGameMode(selectedMode);
			}
		};
	}
}
