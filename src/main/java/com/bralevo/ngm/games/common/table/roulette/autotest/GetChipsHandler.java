/*
 * Autotest handler that reports the chips on offer. It returns the current regular coin sizes as
 * an array, and the engine's golden chip map as an object keyed by chip value.
 */
package com.bralevo.ngm.games.common.table.roulette.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

import java.util.Map;

public class GetChipsHandler implements TestRequestHandler {
    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        JMObject<JMNode> result = new JMBasicObject<>();
        result.put("regular", getRegularChips());
        result.put("golden", getGoldenChipsMap());

        return result;
    }

    private JMArray<JMObject> getRegularChips() {
        JMArray<JMObject> resultArray = new JMBasicArray<>();
        // Lists the coin sizes as RouletteGame currently holds them, in that order.
        for (Long coinSize : RouletteGame.getCoinSizes()) {
            resultArray.add(coinSize);
        }
        return resultArray;
    }

    private JMObject<JMNode> getGoldenChipsMap() {
        JMObject<JMNode> result = new JMBasicObject<>();
        Map<Long, Integer> gcMap = RouletteGame.engine().getAvailableGcMap();
        for (Map.Entry<Long, Integer> entry : gcMap.entrySet()) {
            // Map keys are stringified so that they can serve as object keys. Each value is the
            // map's integer for that chip value.
            result.put(entry.getKey().toString(), entry.getValue());
        }
        return result;
    }
}
