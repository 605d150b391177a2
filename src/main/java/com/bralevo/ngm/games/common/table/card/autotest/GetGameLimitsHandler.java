/*
 * Returns the [min, max] bet limits for the main bet under "main" and for each side bet type in
 * the "rules" config item under that type's name, without reading the request.
 */
package com.bralevo.ngm.games.common.table.card.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common.table.model.BetLimits;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

public class GetGameLimitsHandler implements TestRequestHandler {

    public GetGameLimitsHandler() {
    }

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        JMObject<JMNode> result = new JMBasicObject<>();
        RulesConfig rulesConfig = (RulesConfig) (BjGame.config().getConfigItem("rules"));
        EngineModel engineModel = BjGame.engine().getModel();

        result.put("main", getLimitsNode(engineModel.getBetLimits("main")));

        // One key is added per configured side bet type in the config's order, and with no types
        // only "main" is present.
        for(String sideBetType : rulesConfig.getSideBetTypes()){
            result.put(sideBetType, getLimitsNode(engineModel.getBetLimits(sideBetType)));
        }
        return result;
    }

    private JMArray<JMNode> getLimitsNode(BetLimits betLimits){
        JMArray<JMNode> array = new JMBasicArray<>();
        // Each limits node puts the minimum first, so limits of 10 and 500 become [10, 500].
        array.add(betLimits.getMin());
        array.add(betLimits.getMax());
        return array;
    }
}
