/*
 * Answers an automated-test request with the currently selected roulette limit set. Each limit
 * type becomes a key whose value is a two-element array of minimum and maximum bet. The request
 * contents are not read, and a new result object is built on every call.
 */
package com.bralevo.ngm.games.common.table.roulette.autotest;

import com.bralevo.casino.common.types.game.response.LimitsData;
import com.bralevo.casino.common.types.game.response.RouletteLimitTypesEnum;
import com.bralevo.casino.common.types.game.response.RouletteLimits;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

import java.util.Map;

public class GetGameLimitsHandler implements TestRequestHandler {

	@Override
	public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
		JMObject<JMNode> result = new JMBasicObject<JMNode>();

		// The selected limits are cast to RouletteLimits, so any other selected type throws
		// ClassCastException here.
		RouletteLimits limits = (RouletteLimits) RouletteGame.limits().getSelected();

		for (Map.Entry<RouletteLimitTypesEnum, LimitsData> entry : limits.getLimits().entrySet()) {
			LimitsData data = entry.getValue();

			JMArray<JMNode> array = new JMBasicArray<JMNode>();
			array.add(data.getMinBet());
			array.add(data.getMaxBet());

			// The key is the enum's toString, so an entry with min 1 and max 100 is written as
			// that name mapped to [1, 100].
			result.put(entry.getKey().toString(), array);

		}

		return result;
	}
}
