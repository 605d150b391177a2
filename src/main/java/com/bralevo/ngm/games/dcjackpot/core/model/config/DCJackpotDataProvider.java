/*
 * Builds canned jackpot results in answer to a cheat string. The constructor reads a list of
 * integer scenarios for each jackpot type from the "scenarios" section of the game config.
 * getJackpotResponse only answers cheats ending in "dc_jackpot". It first tries the scenario
 * digits carried in the cheat, and if they produce no win it picks a random type and one of that
 * type's scenarios. The result is wrapped in a notification with the level, a fixed start time and
 * a random total win. winType and chosenScenario are fields, so they persist between calls.
 */
package com.bralevo.ngm.games.dcjackpot.core.model.config;

import com.bralevo.casino.common.types.game.response.MarvelJackpotGameInfo;
import com.bralevo.casino.gateway.game.messages.MarvelJackpotGameNotification;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.dcjackpot.core.DCJackpot;
import com.bralevo.ngm.games.dcjackpot.core.model.DCJackpotType;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.MathUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DCJackpotDataProvider {

	public static final String DC_JACKPOT_CHEAT = "dc_jackpot";
	private static final String SCENARIOS = "scenarios";
	private static final long DEFAULT_START_TIME = 5L;
	private final int MAX_POSSIBLE_WIN_AMOUNT = 300000;
	private final int MIN_POSSIBLE_WIN_AMOUNT = 30000;
	/**
	 * Per type, a list of scenarios, each a sequence of 1-based levels revealed one pick at a
	 * time.
	 */
	private Map<DCJackpotType, List<List<Integer>>> scenarios;
	private DCJackpotType winType;
	private List<Integer> chosenScenario;

	public DCJackpotDataProvider() {
		scenarios = new HashMap<>();
		// The cast needs the config entry to be an object, and each type's key must map to an
		// array.
		JMObject<JMNode> mathConfig = (JMObject<JMNode>) DCJackpot.config().get(SCENARIOS);
		for (DCJackpotType type : DCJackpotType.values()) {
			List<List<Integer>> typeScenarios = new ArrayList<>();
			JMArray jmScenarios = JMM.toArray(mathConfig.get(type.getKey()));
			for (int i = 0; i < jmScenarios.size(); i++) {
				typeScenarios.add(JMM.intCollection(jmScenarios.get(i), new ArrayList<Integer>()));
			}
			scenarios.put(type, typeScenarios);
		}
	}

	public ResponseMessage getJackpotResponse(String cheat) {
		ResponseMessage response = null;
		// A null cheat, or one with a different ending, yields a null response.
		if (cheat != null && cheat.endsWith(DC_JACKPOT_CHEAT)) {
			if (!applyCheat(cheat)) {
				// Every type needs at least one scenario, since nextInt(0) throws
				// IllegalArgumentException.
				winType = DCJackpotType.values()[MathUtils.random().nextInt(DCJackpotType.values().length)];
				List<List<Integer>> typePossibleScripts = scenarios.get(winType);
				int scenarioNumber = MathUtils.random().nextInt(typePossibleScripts.size());
				chosenScenario = typePossibleScripts.get(scenarioNumber);
			}

			MarvelJackpotGameInfo jackpotData = new MarvelJackpotGameInfo();
			jackpotData.setReelInfo(chosenScenario);
			// 1-based level, e.g. MAJOR has ordinal 2 and is sent as 3.
			jackpotData.setWinningLevel(winType.ordinal() + 1);
			jackpotData.setStartTime(DEFAULT_START_TIME);
			// nextInt is exclusive, so the total runs from 30000 to 329999.
			int winAmount = MathUtils.random().nextInt(MAX_POSSIBLE_WIN_AMOUNT) + MIN_POSSIBLE_WIN_AMOUNT;
			jackpotData.setTotalWin((long) winAmount);
			response = new MarvelJackpotGameNotification(jackpotData);
		}
		return response;
	}

	/**
	 * The scenario digits come from the second-to-last comma field, e.g. "x,1213,dc_jackpot" gives
	 * "1213"; a string with no comma returns false and falls back to random.
	 */
	private boolean applyCheat(String cheat) {
		String[] cheatSplit = cheat.split(",");
		if (cheatSplit.length < 2) {
			return false;
		}
		String option = cheatSplit[cheatSplit.length - 2];
		// Only the digits 1 to 4 are accepted, so each digit maps to one of the four levels.
		if (option.matches("[1-4]+")) {
			chosenScenario = parseCheatedScript(cheatSplit[cheatSplit.length - 2]);
			// Counts picks per level; the first level to reach its win count becomes winType. For
			// "1213", MINI reaches 2 on the third step and wins, while the trailing 3 stays in the
			// scenario. For "1234" no level reaches its count and false is returned.
			int[] counters = new int[DCJackpotType.values().length];
			// scenario steps are 1-based jackpot levels
			for (Integer stepType : chosenScenario) {
				counters[stepType - 1]++;
				if (counters[stepType - 1] == DCJackpotType.values()[stepType - 1].getWinPointsCount()) {
					winType = DCJackpotType.values()[stepType - 1];
					return true;
				}
			}
		}
		return false;
	}

	private List<Integer> parseCheatedScript(String cheat) {
		List<Integer> scenario = new ArrayList<>();
		// Turns each character into one level, so "1213" gives [1, 2, 1, 3].
		for (String jp : cheat.split("")) {
			scenario.add(Integer.parseInt(jp));
		}
		return scenario;
	}

}
