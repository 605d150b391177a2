/*
 * Keeps the campaign features that the game service reports as unlocked, their string parameters
 * and a live countdown to each feature's expiry. refresh registers handlers for the
 * activated-features, unlocked-features and server-time replies (the first two each with an error
 * reply), then sends the three requests. Every one of these handlers ends by running one shared
 * DelayedHandler, whose onFinish stops the request timeout, recomputes remaining times and runs
 * the caller's callback. A feature's remaining time starts as its expiration minus the last server
 * time, and a repeating timer then subtracts elapsed local time until all countdowns reach zero.
 * clear undoes refresh: it drops the handlers, stops the timer and empties the state.
 */
package com.bralevo.ngm.games.common.core.model.state;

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
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.ui.animation.DelayedHandler;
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
	 * Keyed by feature id; parseUnlockedFeatures refills this same map rather than replacing it,
	 * so a map obtained from getFeatures sees later refreshes.
	 */
	protected Map<String, UnlockedFeature> features = new HashMap<>();
	protected Map<String, String> parameters = new HashMap<>();
	
	/**
	 * Set by either error reply; reset at the start of refresh and in clear.
	 */
	protected boolean error;

	protected DateFormatter dateFormatter;

	/**
	 * Milliseconds from the parsed server time string; 0 when the reply has no time or it fails to
	 * parse, which leaves every remaining time at 0 and the timer off.
	 */
	protected long lastServerTime;
	/**
	 * Project.now value at the last countdown tick, the base from which the next tick measures
	 * elapsed time.
	 */
	protected long lastLocalTime;

	protected Integer serverTimeZone;

	private Timer.Handle timerHandle;

	public CampaignState() {
		// Both the server time and every feature expiration string are parsed with this pattern,
		// so each must match it or parses to 0.
		dateFormatter = Essentials.dateFormatter("yyyy-MM-dd HH:mm:ss");
	}

	public void refresh(final Runnable callback) {
		error = false;
		// Shared by all five reply handlers below; its onFinish is where the timeout stops and
		// remaining times are derived from the parsed data.
		DelayedHandler handler = new DelayedHandler(2){
			@Override
			public void onFinish() {
				Network.getTimeout().stop();
				initRemainingTime();
				if (callback!=null){
					callback.run();
				}
			}
		};
		Network.getManager().registerEventHandler(new IDisposableEventHandler<GetActivatedGameFeaturesResponse>() {
			@Override
			public void onEvent(GetActivatedGameFeaturesResponse response) {
				// A success reply removes the handlers for its error counterpart, and the error
				// handler does the reverse, so that for each request the handler for the other
				// outcome is dropped.
				Network.getManager().clearMessageHandlers(GetActivatedGameFeaturesErrorResponse.class);
				parseUnlockedFeatures(response.getData());
				handler.run();
			}
		}, GetActivatedGameFeaturesResponse.class);
		Network.getManager().registerEventHandler(new IDisposableEventHandler<GetActivatedGameFeaturesErrorResponse>() {
			@Override
			public void onEvent(GetActivatedGameFeaturesErrorResponse event) {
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
			public void onEvent(GetUnlockedFeaturesErrorResponse event) {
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
						// Parse failure is logged and treated the same as a missing time, which
						// disables countdowns in initRemainingTime.
						lastServerTime = dateFormatter.parse(response.getServerTimeInfo().getTime())
								.getTime();
					} catch (Throwable e) {
						Logger.error("[CampaingState] Cannot parse server time");
						lastServerTime = 0;
					}
					serverTimeZone = response.getServerTimeInfo().getTimeZone() != null ? response.getServerTimeInfo().getTimeZone() : 0;
				} else {
					// No time info resets both values, so stale server time from an earlier
					// refresh is not reused.
					lastServerTime = serverTimeZone = 0;
				}
				handler.run();
			}
		}, ServerTimeResponse.class);		
		// Started before the requests go out and stopped only in onFinish.
		Network.getTimeout().start(GetActivatedGameFeaturesRequest.class);
		// Sent after all handlers are registered, so that no reply can arrive before its handler
		// exists.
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
	
	protected void initRemainingTime() {
		// Cancels any running ticker first, so repeated refreshes never leave two timers
		// decrementing the same features.
		stopTimer();
		
		boolean enableTimer = false;
		for (UnlockedFeature feature : features.values()) {
			// Example: server time 1,000,000 and expiration 1,600,000 give a remaining time of
			// 600,000; an expiration at or before the server time, or a server time of 0, gives 0.
			if (lastServerTime > 0 && feature.getExpirationTime() > 0 && feature.getExpirationTime() > lastServerTime) {
				feature.setRemainingTime(feature.getExpirationTime() - lastServerTime);
				enableTimer = true;
			} else {
				feature.setRemainingTime(0);
			}
		}
		
		if (enableTimer) {
			startTimer();
		}
	}
	
	protected void startTimer() {
		lastLocalTime = (long) Project.now();
		timerHandle = Project.runEvery(TIMER_INTERVAL, new Runnable() {
			@Override
			public void run() {
				// Uses the measured gap since the last tick rather than TIMER_INTERVAL, so a late
				// tick still subtracts the true elapsed time; e.g. remaining 1500 and a gap of
				// 1003 leave 497, and the next tick clamps to 0.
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
					// The base moves forward only while some countdown is still running; once all
					// are 0 the timer cancels itself.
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

	protected void parseUnlockedFeatures(GetActivatedGameFeaturesInfo data) {
		Map<String, UnlockedFeature> tmp = new HashMap<>();
		if (data != null && data.getFeatureAmount() != null && data.getFeatureAmount() > 0 && data.getFeatureNames() != null) {
			
			// A mismatch is only logged; parsing still uses featureAmount as the split point.
			if (data.getFeatureAmount() != data.getFeatureNames().size() / 2) {
				Logger.warn("[CampaingState] Invalid features amount or feature array size.");
			}
			
			// first half of the list holds feature ids, second half their expiration times
			for (int i = 0; i < data.getFeatureAmount(); i++) {
				String id = data.getFeatureNames().get(i);
				UnlockedFeature feature;
				// An existing feature object with the same id is reused, so holders of that object
				// keep seeing its updated expiration.
				if (features.containsKey(id)) {
					feature = features.get(id);
				} else {
					feature = new UnlockedFeature();
					feature.setId(id);
				}
				try {	
					// Example: amount 2 and list [a, b, t1, t2] pair a with t1 and b with t2; an
					// unparseable or missing date sets expiration 0.
					feature.setExpirationTime(dateFormatter.parse(data.getFeatureNames().get(i + data.getFeatureAmount())).getTime());
				} catch (Throwable e) {
					Logger.error("[CampaingState] Cannot parse expiration time of feature: " + id);
					feature.setExpirationTime(0);
				}
				tmp.put(id, feature);
			}
			
			// Fewer entries than featureAmount means duplicate ids, e.g. [a, a, t1, t2] leaves one
			// feature holding t2.
			if (data.getFeatureAmount() != null && data.getFeatureAmount() != tmp.size()) {
				Logger.warn("[CampaingState] Invalida features count parsed");
			}
		}

		// Null data, a null list or an amount of 0 leaves the map empty.
		features.clear();
		features.putAll(tmp);
	}
	
	protected void parseFeaturesInfo(UnlockedFeaturesInfo data) {
		parameters.clear();
		int n;
		if(data!= null && data.getFeaturesParams() != null ){
			// The list alternates key and value; e.g. size 5 gives n = 4, storing pairs (0,1) and
			// (2,3) and ignoring the trailing element, while an empty list gives n = -1 and no
			// entries.
			n = data.getFeaturesParams().size() - 1;
			for (int i = 0; i < n; ) {
				parameters.put(data.getFeaturesParams().get(i++),
						data.getFeaturesParams().get(i++));
			}
		}
	}

	public void clear() {
		// Drops all handlers refresh registers, so replies still in flight afterwards neither
		// change state nor run the callback.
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
