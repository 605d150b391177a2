/*
 * Fetches campaign data in one round: activated features with their expiration times, a flat list
 * of feature parameters, and the server clock. refresh registers a listener for each success and
 * error reply, then sends three requests, and every reply calls one shared DelayedHandler. Its
 * onFinish stops the request timeout, computes remaining times and runs the caller's callback. A
 * repeating timer then counts the remaining times down against the local clock and cancels itself
 * once all reach zero; clear removes the listeners and the timer and empties both maps.
 */
package com.bralevo.ngm.games.common4.core.model.state;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.common.types.game.common.response.UnlockedFeaturesInfo;
import com.bralevo.casino.common.types.game.response.GetActivatedGameFeaturesInfo;
import com.bralevo.casino.gateway.game.messages.GetActivatedGameFeaturesErrorResponse;
import com.bralevo.casino.gateway.game.messages.GetActivatedGameFeaturesRequest;
import com.bralevo.casino.gateway.game.messages.GetActivatedGameFeaturesResponse;
import com.bralevo.casino.gateway.game.messages.common.GetUnlockedFeaturesErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.GetUnlockedFeaturesResponse;
import com.bralevo.casino.gateway.game.messages.common.ServerTimeResponse;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.Essentials;
import com.bralevo.utils.i18n.DateFormatter;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.timer.Timer;

import java.util.HashMap;
import java.util.Map;

public class CampaignState {

	private static final int TIMER_INTERVAL = 1000;

	protected IGameService gameService = Network.getServiceImplementation(IGameService.class);

	/**
	 * Reset at the start of refresh and set by either error reply; callers read it through isError
	 * once the callback runs.
	 */
	protected boolean error;
	/**
	 * Keyed by feature id and refilled in place, so a map obtained from getFeatures sees later
	 * refreshes.
	 */
	protected Map<String, UnlockedFeature> features = new HashMap<>();
	protected Map<String, String> parameters = new HashMap<>();

	/**
	 * Epoch milliseconds from the last server time reply, or 0 when the reply was missing or
	 * unparseable; 0 gives every feature a remaining time of 0.
	 */
	protected long lastServerTime;
	protected Integer serverTimeZone;
	protected DateFormatter dateFormatter = Essentials.dateFormatter("yyyy-MM-dd HH:mm:ss");
	protected long lastLocalTime;
	private Timer.Handle timerHandle;

	/**
	 * Listeners are registered before any request goes out, so no reply can arrive unheard. Error
	 * replies also call the shared handler, so the callback runs on failure too and callers must
	 * check isError.
	 */
	public void refresh(final Runnable callback) {
		error = false;

		final DelayedHandler handler = new DelayedHandler(2) {
			@Override
			public void onFinish() {
				Network.getTimeout().stop();
				initRemainingTime();
				if (callback != null) {
					callback.run();
				}
			}
		};

		Network.getManager().registerEventHandler(new IDisposableEventHandler<GetActivatedGameFeaturesResponse>() {
			@Override
			public void onEvent(GetActivatedGameFeaturesResponse response) {
				// A success reply clears the error listener for the same request, and the error
				// branches do the reverse, so only one outcome per request reaches the handler.
				Network.getManager().clearMessageHandlers(GetActivatedGameFeaturesErrorResponse.class);
				parseUnlockedFeatures(response.getData());
				handler.run();
			}
		}, GetActivatedGameFeaturesResponse.class);

		Network.getManager().registerEventHandler(new IDisposableEventHandler<GetActivatedGameFeaturesErrorResponse>() {
			@Override
			public void onEvent(GetActivatedGameFeaturesErrorResponse response) {
				Network.getManager().clearMessageHandlers(GetActivatedGameFeaturesResponse.class);
				error = true;
				handler.run();
			}
		}, GetActivatedGameFeaturesErrorResponse.class);

		Network.getManager().registerEventHandler(new IDisposableEventHandler<GetUnlockedFeaturesResponse>() {
			@Override
			public void onEvent(GetUnlockedFeaturesResponse response) {
				Network.getManager().clearMessageHandlers(GetUnlockedFeaturesErrorResponse.class);
				parseFeaturesInfo(response.getData());
				handler.run();
			}
		}, GetUnlockedFeaturesResponse.class);

		Network.getManager().registerEventHandler(new IDisposableEventHandler<GetUnlockedFeaturesErrorResponse>() {
			@Override
			public void onEvent(GetUnlockedFeaturesErrorResponse response) {
				Network.getManager().clearMessageHandlers(GetUnlockedFeaturesResponse.class);
				error = true;
				handler.run();
			}
		}, GetUnlockedFeaturesErrorResponse.class);

		Network.getManager().registerEventHandler(new IDisposableEventHandler<ServerTimeResponse>() {
			@Override
			public void onEvent(ServerTimeResponse response) {
				if (response.getServerTimeInfo() != null) {
					try {
						lastServerTime = dateFormatter.parse(response.getServerTimeInfo().getTime()).getTime();
					} catch (Throwable e) {
						Logger.error("[CampaingState] Cannot parse server time");
						lastServerTime = 0;
					}
					serverTimeZone = (response.getServerTimeInfo().getTimeZone() != null ? response.getServerTimeInfo().getTimeZone() : 0);
				} else {
					lastServerTime = serverTimeZone = 0;
				}

				handler.run();
			}
		}, ServerTimeResponse.class);

		Network.getTimeout().start(GetActivatedGameFeaturesRequest.class);
		gameService.getActivatedGameFeatures();
		gameService.getUnlockedFeatures();
		gameService.serverTime();
	}

	public boolean isError() {
		return error;
	}

	public Map<String, UnlockedFeature> getFeatures() {
		return features;
	}

	public Map<String, String> getParameters() {
		return parameters;
	}

	/**
	 * Stops any countdown left from an earlier refresh, then sets each feature's remaining time to
	 * expiration minus server time. Example: server 12:00:00 and expiration 12:00:45 give 45000;
	 * an expired feature, an unparsed expiration (0) or an unknown server time gives 0.
	 */
	protected void initRemainingTime() {
		stopTimer();
		boolean enableTimer = false;

		for (UnlockedFeature feature : features.values()) {
			if (lastServerTime > 0 && feature.getExpirationTime() > 0 && feature.getExpirationTime() > lastServerTime) {
				feature.setRemainingTime(feature.getExpirationTime() - lastServerTime);
				enableTimer = true;
			} else {
				feature.setRemainingTime(0);
			}
		}

		// starting timer if at least one feature has remaining time.
		if (enableTimer) {
			startTimer();
		}
	}

	protected void startTimer() {
		lastLocalTime = (long) Project.now();
		timerHandle = Project.runEvery(TIMER_INTERVAL, new Runnable() {
			@Override
			public void run() {
				// Subtracts the local time actually elapsed since the last tick rather than the
				// nominal interval. Example: remaining 1500 and diff 1000 leave 500; on the next
				// tick Math.max clamps 500 - 1000 to 0, and if nothing else is counting, the timer
				// cancels itself.
				long diff = (long) Project.now() - lastLocalTime;
				boolean enableTimer = false;

				for (UnlockedFeature feature : features.values()) {
					if (feature.getRemainingTime() > 0) {
						feature.setRemainingTime(Math.max(0, feature.getRemainingTime() - diff));
						if (feature.getRemainingTime() > 0) {
							enableTimer = true;
						}
					}
				}

				if (enableTimer) {
					lastLocalTime = (long) Project.now();
				} else {
					stopTimer();
				}
			}
		});
	}

	protected void stopTimer() {
		if (timerHandle != null) {
			timerHandle.cancel();
			timerHandle = null;
		}
	}

	/**
	 * Builds a new map and swaps its contents into features, so ids absent from the reply are
	 * dropped and a null or zero-amount reply empties the map. Existing UnlockedFeature objects
	 * are reused by id and keep their remaining time until initRemainingTime recomputes it.
	 */
	protected void parseUnlockedFeatures(GetActivatedGameFeaturesInfo data) {
		Map<String, UnlockedFeature> tmp = new HashMap<>();
		if (data != null && data.getFeatureAmount() != null && data.getFeatureAmount() > 0 && data.getFeatureNames() != null) {
			if (data.getFeatureAmount() != data.getFeatureNames().size() / 2) {
				Logger.warn("[CampaingState] Invalid features amount or feature array size.");
			}

			// the first half of the names list holds feature ids, the second half their expiration times
			for (int i = 0; i < data.getFeatureAmount(); i++) {
				// Example: amount 2 and names [a, b, T1, T2] give a→T1 and b→T2, with the date
				// read from index amount + i.
				final String id = data.getFeatureNames().get(i);
				final UnlockedFeature feature;
				if (features.containsKey(id)) {
					feature = features.get(id);
				} else {
					feature = new UnlockedFeature();
					feature.setId(id);
				}

				try {
					feature.setExpirationTime(dateFormatter.parse(data.getFeatureNames().get(data.getFeatureAmount() + i)).getTime());
				} catch (Throwable e) {
					Logger.error("[CampaingState] Cannot parse expiration time of feature: " + id);
					feature.setExpirationTime(0);
				}

				tmp.put(id, feature);
			}

			// A repeated id overwrites its earlier entry, which leaves tmp smaller than the amount
			// and triggers this warning.
			if (data.getFeatureAmount() != null && data.getFeatureAmount() != tmp.size()) {
				Logger.warn("[CampaingState] Invalida features count parsed");
			}
		}

		features.clear();
		features.putAll(tmp);
	}

	/**
	 * Reads the flat list as key, value pairs, and a later duplicate key wins. n = size - 1 drops
	 * an odd trailing key: with 5 entries i takes 0 and 2, so index 4 is ignored, and an empty
	 * list gives n = -1 and no pairs.
	 */
	protected void parseFeaturesInfo(UnlockedFeaturesInfo data) {
		parameters.clear();
		if (data != null && data.getFeaturesParams() != null) {
			final int n = data.getFeaturesParams().size() - 1;
			for (int i = 0; i < n; i += 2) {
				parameters.put(data.getFeaturesParams().get(i), data.getFeaturesParams().get(i + 1));
			}
		}
	}

	/**
	 * Removes the five listener registrations that refresh creates; the stored server time and
	 * zone are left unchanged.
	 */
	public void clear() {
		Network.getManager().clearMessageHandlers(GetActivatedGameFeaturesResponse.class);
		Network.getManager().clearMessageHandlers(GetActivatedGameFeaturesErrorResponse.class);
		Network.getManager().clearMessageHandlers(GetUnlockedFeaturesResponse.class);
		Network.getManager().clearMessageHandlers(GetUnlockedFeaturesErrorResponse.class);
		Network.getManager().clearMessageHandlers(ServerTimeResponse.class);

		stopTimer();
		features.clear();
		parameters.clear();
		error = false;
	}
}
