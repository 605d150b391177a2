/*
 * Keeps a per-instance table from request identifiers to the response class expected for each, and
 * builds empty and error replies for mathless games. The table starts with four entries keyed by
 * the decimal string of each request's ID. register and registerAll add or replace entries in that
 * same map. The two factory methods copy the window and correlation IDs they receive into the
 * reply's payload.
 */
package com.bralevo.casino.client.game.proxy.api.mathless.handlers;

import com.bralevo.casino.client.game.casinoapi.proxy.api.handlers.IMessagesRegistrator;
import com.bralevo.casino.common.types.game.common.mathless.error.CorrelationGameError;
import com.bralevo.casino.common.types.game.common.mathless.response.AbstractCorrelationGameInfo;
import com.bralevo.casino.common.types.game.common.mathless.response.MathlessEmptyInfo;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessBonusStepRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessBonusStepResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessConfigedSpinRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessEmptyResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessGameErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessInitGameRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessInitGameResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessSpinRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessSpinResponse;
import com.bralevo.core.messages.api.DataResponseMessage;

import java.util.HashMap;
import java.util.Map;

public abstract class MessagesRegistrator implements IMessagesRegistrator {

	/**
	 * Both spin requests map to MathlessSpinResponse, so one class can sit under several keys.
	 * Each instance gets its own map through an anonymous HashMap subclass.
	 */
	private Map<String, Class<? extends DataResponseMessage<? extends AbstractCorrelationGameInfo>>> registeredClasses = new HashMap<String, Class<? extends DataResponseMessage<? extends AbstractCorrelationGameInfo>>>() {
		{
			put(String.valueOf(MathlessInitGameRequest.ID),
				MathlessInitGameResponse.class);
			put(String.valueOf(MathlessBonusStepRequest.ID),
				MathlessBonusStepResponse.class);
			put(String.valueOf(MathlessSpinRequest.ID),
				MathlessSpinResponse.class);
			put(String.valueOf(MathlessConfigedSpinRequest.ID),
				MathlessSpinResponse.class);
		}
	};

	@Override
	public Object getMathlessEmptyResponse(String windowId, String correlationId) {
		MathlessEmptyInfo data = new MathlessEmptyInfo();
		data.setWindowId(windowId);
		data.setCorrelationId(correlationId);

		return new MathlessEmptyResponse(data);
	}
	
	@Override
	public Object getMathlessGameErrorResponse(Integer errorCode, String windowId, String correlationId) {
		// The error code goes in through the constructor, and only the two IDs are set afterwards.
		CorrelationGameError data = new CorrelationGameError(errorCode);
		data.setWindowId(windowId);
		data.setCorrelationId(correlationId);

		return new MathlessGameErrorResponse(data);
	}

	@Override
	public Map<String, Class<? extends DataResponseMessage<? extends AbstractCorrelationGameInfo>>> getRegisteredClasses() {
		// Returns the live map rather than a copy, so any change made through it alters the
		// registrations.
		return this.registeredClasses;
	}

	@Override
	public void register(
			String correlactionId,
			Class<? extends DataResponseMessage<? extends AbstractCorrelationGameInfo>> responseClass) {
		// Wraps the single pair in a one-entry map so that it follows the same path as
		// registerAll.
		registerAll(new HashMap<String, Class<? extends DataResponseMessage<? extends AbstractCorrelationGameInfo>>>() {
			{
				put(correlactionId, responseClass);
			}
		});
	}

	@Override
	public void registerAll(
			Map<String, Class<? extends DataResponseMessage<? extends AbstractCorrelationGameInfo>>> gameSpecificClasses) {
		// A null or empty map is ignored without error.
		if (gameSpecificClasses != null && !gameSpecificClasses.isEmpty()) {
			addGameSpecificClasses(gameSpecificClasses);
		}
	}

	private void addGameSpecificClasses(
			Map<String, Class<? extends DataResponseMessage<? extends AbstractCorrelationGameInfo>>> gameSpecificClasses) {
		for (Map.Entry<String, Class<? extends DataResponseMessage<? extends AbstractCorrelationGameInfo>>> entry : gameSpecificClasses
				.entrySet()) {
			// Whatever this check finds, the put below always stores the pair, so a key that is
			// already present ends up with the new class. For example, registering
			// MathlessSpinRequest's ID with another class replaces MathlessSpinResponse for that
			// key only, and the configured-spin key keeps it.
			if (this.registeredClasses.containsKey(entry.getKey())
					|| this.registeredClasses.containsValue(entry.getValue())) {
				this.registeredClasses.remove(entry.getKey());
			}
			this.registeredClasses.put(entry.getKey(), entry.getValue());
		}
	}

}
