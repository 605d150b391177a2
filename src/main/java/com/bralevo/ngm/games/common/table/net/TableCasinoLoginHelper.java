/*
 * Extends the casino login flow for table games. prepareLogin switches game mode and network
 * offline state depending on whether limits are selected, derives the visible chip values, then
 * runs the superclass step. performLogin sends the table login with the chosen limits. login
 * re-enters at prepareLogin once limits are initialized. actualGameMode remembers the real mode
 * while demo/offline mode stands in for the limits-only request.
 */
package com.bralevo.ngm.games.common.table.net;

import com.bralevo.casino.gateway.game.messages.TableGameLoginRequest;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.core.model.user.GameLimits;
import com.bralevo.ngm.games.common.core.model.user.SelectableGameLimits;
import com.bralevo.ngm.games.common.core.net.CasinoLoginHelper;
import com.bralevo.ngm.games.common.table.model.config.TableGameConfiguration;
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
	 * This is non-null only while DEMO/offline mode is substituted; it holds the mode to restore.
	 */
	protected GameMode actualGameMode;

	public TableCasinoLoginHelper(Class<T> brokenDataClass) {
		super(brokenDataClass);
		config = GameContext.config();
	}

	@Override
	protected void prepareLogin() {
		SelectableGameLimits<?> limits = (SelectableGameLimits<?>) userContext.getGameData().getLimits();

		// if not selected limits - switch to demo with offline mode for limit request only
		if (!limits.isSelected()) {
			// The null check keeps the first saved mode, so repeated unselected passes never
			// overwrite it with DEMO.
			if (actualGameMode == null) {
				actualGameMode = userContext.getGameMode();
				userContext.setGameMode(GameMode.DEMO);
				networkManager.setOffline(true);
			}
		} else {
			if (actualGameMode != null) {
				userContext.setGameMode(actualGameMode);
				networkManager.setOffline(userContext.isOfflineMode());
				actualGameMode = null;
			}
		}

		updateCoinSizes(limits);

		super.prepareLogin();
	}

	@Override
	protected void performLogin() {
		SelectableGameLimits<?> limits = (SelectableGameLimits<?>) userContext.getGameData().getLimits();
		timeout.start(TableGameLoginRequest.class);
		gameService.tableGameLogin(userContext.getGameData().getGameCode(), config.getGameTechnology(), limits.getMinBet(), limits.getMaxBet(),
				limits.get().getMinPosBet(), limits.get().getMaxPosBet(), userContext.getGameData().getGameVersion(), 0);
	}

	protected List<Long> getCurrencyCoinSizes() {
		List<Long> coinSizes = config.getCoinSizes();
		Map<String, List<Long>> currencyCoinSizes = config.getCurrencyCoinSizes();
		// A currency-specific list wins when one is configured; an unknown currency falls back to
		// the "default" entry. The chosen list is sorted ascending in place.
		if (currencyCoinSizes != null && !currencyCoinSizes.isEmpty()) {   // currency coins are configured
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
		//API allow to use limits in range of min chip value of currency to the highest supported global chip value
		List<Long> coins = getCurrencyCoinSizes();
		List<Long> supportedCoins = config.getCoinSizes();
		Collections.sort(supportedCoins);

		// A zero limit falls back to the smallest or largest supported coin.
		long minBet = limits.getMinBet() == 0 ? supportedCoins.get(0) : limits.getMinBet();
		long maxBet = limits.getMaxBet() == 0 ? supportedCoins.get(supportedCoins.size() - 1) : limits.getMaxBet();

		// This greedily reduces minBet from the largest supported coin down; the first coin that
		// leaves a zero remainder becomes minCoin. With coins 1, 5, 25, 100 and minBet 50, coin
		// 100 is skipped and 25 brings the remainder to 0, so minCoin is 25.
		long minCoin = minBet;
		for (int i = supportedCoins.size() - 1; i >= 0; i--) {
			long coin = supportedCoins.get(i);
			while (minCoin >= coin) {
				minCoin -= coin;
			}
			if (minCoin == 0) {
				minCoin = coin;	//min allowed currency chip value
				break;
			}
		}

		// The window starts at the first currency coin at least minCoin. It grows while coins stay
		// at or below maxBet and the window stays under the visible chip count.
		int coinsFrom = 0;
		while (coinsFrom < coins.size() &&
				coins.get(coinsFrom) < minCoin) {
			coinsFrom++;
		}
		int visibleCoinsCount = config.getChips().getVisibleChipCount();
		int coinsTo = coinsFrom;
		while (coinsTo < coins.size() &&
				coinsTo - coinsFrom < visibleCoinsCount &&
				coins.get(coinsTo) <= maxBet) {
			coinsTo++;
		}

		int showAdditionalTableChips = config.getShowAdditionalTableChips();

		// If the window is short, a positive setting shifts its start back to fill it with lower
		// coins. The value 2 also extends the end upward, capped at the list size. For example,
		// with 5 visible chips and window 3..5, the start becomes 0.
		if (showAdditionalTableChips > 0 && coinsTo - coinsFrom < visibleCoinsCount) {
			coinsFrom = coinsTo - visibleCoinsCount;
			if (coinsFrom < 0) {
				coinsFrom = 0;
			}
		}

		if (showAdditionalTableChips == 2 && coinsTo - coinsFrom < visibleCoinsCount) {
			coinsTo = coinsFrom + visibleCoinsCount;
			if (coinsTo >= coins.size()) {
				coinsTo = coins.size();
			}
		}

		final List<Long> result = new ArrayList<>();
		while (coinsFrom < coinsTo && coinsFrom < coins.size()) {
			result.add(coins.get(coinsFrom++));
		}

		if (result.isEmpty()) {
			throw new IllegalArgumentException("Resulting coins set is empty. Seems like wrong configuration.\n"
					+ " min bet: " + minBet + "\n"
					+ " max bet: " + maxBet + "\n"
					+ " currency: " + userContext.getBalance().getCurrency() + "\n"
					+ " coins: " + Arrays.toString(coins.toArray()) + "\n"
					+ " supported coins: " + Arrays.toString(supportedCoins.toArray()));
		}

		limits.setCoinSizes(result);
	}

	@Override
	public void login(Callback<T> loginCallback) {
		// When limits are already initialized, the base login is bypassed and the flow restarts at
		// prepareLogin as a first login.
		if (!userContext.getGameData().getLimits().isInitialized()) {
			super.login(loginCallback);
		} else {
			this.loginCallback = loginCallback;
			firstLogin = true;
			prepareLogin();
		}
	}

}
