/*
 * Holds the blackjack engine, round processor, hand manager and media manager in static fields set
 * by init, and hands them out through typed accessors. Settings, config and state are not stored
 * here but read from GameContext on every call and cast to the subtype the caller expects. init
 * must run before the stored accessors return anything but null. destroy clears the engine and
 * processor, shuts down and drops the hand manager, and resets the media manager.
 */
package com.bralevo.ngm.games.common.table.card.context;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.table.card.model.config.BjConfig;
import com.bralevo.ngm.games.common.table.card.model.config.item.IConfigItem;
import com.bralevo.ngm.games.common.table.card.model.engine.IBjEngine;
import com.bralevo.ngm.games.common.table.card.model.settings.BjSettings;
import com.bralevo.ngm.games.common.table.card.model.state.BjGameState;
import com.bralevo.ngm.games.common.table.card.net.roundprocessor.IBjRoundProcessor;
import com.bralevo.ngm.games.common.table.card.ui.utils.BjHandManager;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.MediaManager;

public final class BjGame {

	private static IBjEngine engine;
	private static IBjRoundProcessor roundProcessor;
	private static BjHandManager handManager;
	private static MediaManager mediaManager;

	private BjGame() {
	}

	public static void init(IBjEngine engine,
							IBjRoundProcessor roundProcessor, BjHandManager handManager, MediaManager mediaManager) {
		BjGame.engine = engine;
		BjGame.roundProcessor = roundProcessor;
		BjGame.handManager = handManager;
		BjGame.mediaManager = mediaManager;
	}

	public static BjHandManager handManager() {
		return handManager;
	}

	/**
	 * The cast is unchecked, so asking for a subtype the context does not hold fails with
	 * ClassCastException where the caller uses the result, not here.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends BjSettings> T settings() {
		return (T) GameContext.settings();
	}

	@SuppressWarnings("unchecked")
	public static <T extends IBjEngine> T engine() {
		return (T) engine;
	}

	@SuppressWarnings("unchecked")
	public static <T extends IBjRoundProcessor> T roundProcessor() {
		return (T) roundProcessor;
	}

	@SuppressWarnings("unchecked")
	public static <T extends BjConfig> T config() {
		return (T) GameContext.config();
	}

	/**
	 * Looks the key up in the current config's item map, so a key with no item gives null.
	 */
	public static <T extends IConfigItem> T configItem(String key) {
		return config().getConfigItem(key);
	}

	@SuppressWarnings("unchecked")
	public static <T extends BjGameState> T state() {
		return (T) GameContext.state();
	}

	public static void destroy() {
		engine = null;
		roundProcessor = null;
		if (handManager != null) {
			handManager.shutdown();
			handManager = null;
		}
		// The media manager is reset but, unlike the hand manager, its field is not cleared.
		if (mediaManager != null) {
			mediaManager.reset();
		}
	}

}
