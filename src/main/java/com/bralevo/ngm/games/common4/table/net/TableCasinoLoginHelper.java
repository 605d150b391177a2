/*
 * Runs the table-game login and fits the chip denominations to the current bet limits. Before each
 * login, prepareLogin puts the session in offline demo mode while no limit set is chosen and
 * restores the saved mode once one is. It then recomputes the coin sizes and hands over to the
 * parent flow. performLogin sends the chosen limits to the game service. login skips the parent's
 * path when the limits are already initialized.
 */
package com.bralevo.ngm.games.common4.table.net;

import com.bralevo.casino.gateway.game.messages.TableGameLoginRequest;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.model.user.GameLimits;
import com.bralevo.ngm.games.common4.core.model.user.SelectableGameLimits;
import com.bralevo.ngm.games.common4.core.net.CasinoLoginHelper;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;
import com.bralevo.utils.concurrent.Callback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TableCasinoLoginHelper<T extends ResponseMessage> extends CasinoLoginHelper<T> {

	protected TableGameConfiguration config;

	/**
	 * Game mode saved while demo mode is forced; null means no switch is in effect.
	 */
	protected GameMode actualGameMode;

	public TableCasinoLoginHelper(Class<T> brokenDataClass) {
		super(brokenDataClass);
		config = GameContext.config();
	}

	@Override
	protected void prepareLogin() {
		SelectableGameLimits<?> limits = (SelectableGameLimits)userContext.getGameData().getLimits();
		if (limits.isSelected()) {
			// The null checks make the demo switch and its undo each happen only once, so repeated
			// logins do not overwrite the saved mode with DEMO.
			if (actualGameMode != null) {
				userContext.setGameMode(actualGameMode);
				networkManager.setOffline(userContext.isOfflineMode());
				actualGameMode = null;
			}
		} else {
			if (actualGameMode == null) {
				actualGameMode = userContext.getGameMode();
				userContext.setGameMode(GameMode.DEMO);
				networkManager.setOffline(true);
			}
		}

		updateCoinSizes(limits);

		super.prepareLogin();
	}

	@Override
	protected void performLogin() {
		SelectableGameLimits<?> limits = (SelectableGameLimits)userContext.getGameData().getLimits();
		timeout.start(TableGameLoginRequest.class);
		// Sends the overall min and max bet plus the per-position min and max taken from the
		// active limits info.
		gameService.tableGameLogin(
				userContext.getGameData().getGameCode(),
				config.getGameTechnology(),
				limits.getMinBet(),
				limits.getMaxBet(),
				limits.get().getMinPosBet(),
				limits.get().getMaxPosBet(),
				userContext.getGameData().getGameVersion(), 0);
	}

	/**
	 * Returns the coin list for the player's currency (upper-cased key), falling back to the
	 * "default" entry, or the plain config list when no currency map is set; the returned list is
	 * sorted in place.
	 */
	protected List<Long> getCurrencyCoinSizes() {
		List<Long> coinSizes;

		coinSizes = config.getCoinSizes();

		Map<String, List<Long>> currencyCoinSizes = config.getCurrencyCoinSizes();
		if (currencyCoinSizes != null && !currencyCoinSizes.isEmpty()) {
			String currency = userContext.getBalance().getCurrency().toUpperCase(Locale.ROOT);
			if (currencyCoinSizes.get(currency) != null) {
				coinSizes = currencyCoinSizes.get(currency);
			} else {
				coinSizes = currencyCoinSizes.get("default");
			}
		}

		Collections.sort(coinSizes);
		return coinSizes;
	}

	protected void updateCoinSizes(GameLimits limits) {
		List<Long> coins = getCurrencyCoinSizes();
		List<Long> supportedCoins = config.getCoinSizes();

		Collections.sort(supportedCoins);

		// A zero limit means no bound, so the smallest or largest supported coin is used instead.
		long minBet = limits.getMinBet() == 0
						? supportedCoins.get(0)
						: limits.getMinBet();
		long maxBet = limits.getMaxBet() == 0
						? supportedCoins.get(supportedCoins.size() - 1)
						: limits.getMaxBet();

		// split min bet to minimal supportedCoins' sizes
		long minCoin = minBet;
		// Greedily subtracts coins from largest to smallest and stops at the coin that finishes an
		// exact split. For example, with coins 1, 5 and 25 and a min bet of 30, 25 leaves 5, then
		// 5 leaves 0, so minCoin is 5.
		for (int i = supportedCoins.size() - 1; i >= 0; i--) {
			long coin = supportedCoins.get(i);
			while (minCoin >= coin) {
				minCoin -= coin;
			}
			if (minCoin == 0) {
				minCoin = coin;
				break;
			}
		}

		int from = 0;
		while (from < coins.size() && coins.get(from) < minCoin) {
			from++;
		}

		int visibleCount = config.getChips().getVisibleChipCount();

		int to = from;
		// Takes at most visibleCount coins, starting at the first one not below minCoin and
		// stopping past maxBet.
		while (to < coins.size() && to - from < visibleCount && coins.get(to) <= maxBet) {
			to++;
		}

		int showAdditionalChips = config.getShowAdditionalTableChips();
		// With extra chips enabled and too few found, the window is moved back to end at to. For
		// example, with coins 1, 5, 10, 25 and 100, three visible and only 25 selected (from 3, to
		// 4), from becomes 1, giving 5, 10 and 25.
		if (showAdditionalChips > 0 && to - from < visibleCount) {
			from = to - visibleCount;
			if (from < 0) {
				from = 0;
			}
		}
		// Mode 2 also extends the window forward when moving it back still left it short, clamped
		// to the list end.
		if (showAdditionalChips == 2 && to - from < visibleCount) {
			to = from + visibleCount;
			if (to >= coins.size()) {
				to = coins.size();
			}
		}

		List<Long> result = new ArrayList<Long>();
		while (from < to && from < coins.size()) {
			result.add(coins.get(from));
			from++;
		}

		if(result.isEmpty()) throw new IllegalArgumentException("Resulting coins set is empty. Seems like wrong configuration.\n min bet: "+minBet+"\n max bet: "+maxBet+"\n currency: "+userContext.getBalance().getCurrency()+"\n coins: "+ Arrays.toString(coins.toArray())+"\n supported coins: "+Arrays.toString(supportedCoins.toArray()));

		limits.setCoinSizes(result);
	}

	@Override
	public void login(Callback<T> loginCallback) {
		if (!userContext.getGameData().getLimits().isInitialized()) {
			super.login(loginCallback);
		} else {
			this.loginCallback = loginCallback;
			firstLogin = true;
			prepareLogin();
		}
	}
}
