/*
 * Builds jackpot game notifications locally from scenarios in the game's math config. The
 * constructor parses, for every jackpot type, a list of level sequences stored under the type's
 * key. getJackpotResponse then picks a random type and one of its sequences and wraps them, with a
 * random total win, in a MarvelJackpotGameNotification.
 */
package com.bralevo.ngm.games.dcjackpot.common4.core.model.config;

import com.bralevo.casino.common.types.game.response.MarvelJackpotGameInfo;
import com.bralevo.casino.gateway.game.messages.MarvelJackpotGameNotification;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.dcjackpot.common4.core.DCJackpot;
import com.bralevo.ngm.games.dcjackpot.common4.core.model.DCJackpotType;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.MathUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DCJackpotDataProvider {

    public static final String DC_JACKPOT_CHEAT = "dc_jackpot";

    private static final String SCENARIOS = "scenarios";

    private static final long DEFAULT_START_TIME = 5;

    private final int MAX_POSSIBLE_WIN_AMOUNT = 300000;

    private final int MIN_POSSIBLE_WIN_AMOUNT = 30000;

    private Map<DCJackpotType, List<List<Integer>>> scenarios;

    private List<Integer> chosenScenario;
    private DCJackpotType winType;

    public DCJackpotDataProvider() {
        scenarios = new HashMap<>();
        // Expects "scenarios" to be an object with one array per type key, such as "grand", each
        // element an array of integer levels.
        JMObject<JMNode> mathConfig = (JMObject) DCJackpot.config().get(SCENARIOS);
        for (DCJackpotType type : DCJackpotType.values()) {
            List<List<Integer>> typeScenarios = new ArrayList<>();
            JMArray jmScenarios = JMM.toArray(mathConfig.get(type.getKey()));
            for (int i = 0; i < jmScenarios.size(); i++) {
                typeScenarios.add(JMM.intCollection(jmScenarios.get(i), new ArrayList<>()));
            }
            scenarios.put(type, typeScenarios);
        }

    }

    public ResponseMessage getJackpotResponse(String cheat) {
        if (cheat != null && cheat.endsWith(DC_JACKPOT_CHEAT)) {
            // The chosen type and scenario stay in these fields and are replaced on the next
            // matching call.
            winType = DCJackpotType.values()[MathUtils.random().nextInt(DCJackpotType.values().length)];

            List<List<Integer>> typePossibleScripts = scenarios.get(winType);
            chosenScenario = typePossibleScripts.get(MathUtils.random().nextInt(typePossibleScripts.size()));
            MarvelJackpotGameInfo jackpotData = new MarvelJackpotGameInfo();
            jackpotData.setReelInfo(chosenScenario);
            // Levels are one-based, so MINI becomes 1 and GRAND 4, matching the level-to-type
            // conversion in the scenes.
            jackpotData.setWinningLevel(winType.ordinal() + 1);
            jackpotData.setStartTime(DEFAULT_START_TIME);
            // The draw is offset by MIN_POSSIBLE_WIN_AMOUNT, so a draw of 0 gives a total of
            // 30000.
            jackpotData.setTotalWin((long) (MathUtils.random().nextInt(MAX_POSSIBLE_WIN_AMOUNT) +
                    MIN_POSSIBLE_WIN_AMOUNT));
            return new MarvelJackpotGameNotification(jackpotData);
        } else {
            // Any other string, including null, yields no response.
            return null;
        }


    }
}
