/*
 * Reports chip sizes for tests: "regular" lists the available coin sizes, and "golden" maps each
 * golden chip size to the integer the engine model holds for it.
 */
package com.bralevo.ngm.games.common.table.card.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

import java.util.List;
import java.util.Map;

/**
 * Returns available regular and golden chip sizes.
 */
public class GetChipsHandler implements TestRequestHandler {

    public GetChipsHandler() {
    }

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        JMObject<JMNode> result = new JMBasicObject<>();
        result.put("regular", getRegularChips());
        result.put("golden", getGoldenChipsMap());
        return result;
    }

    /**
     * Sizes are added as plain numbers in the order the list returns them.
     */
    private JMArray<JMObject> getRegularChips(){
        JMArray<JMObject> resultArray = new JMBasicArray<>();
        for(Long coinSize : getCoinSizes()){
            resultArray.add(coinSize);
        }
        return resultArray;
    }

    private JMObject<JMNode> getGoldenChipsMap(){
        JMObject<JMNode> result = new JMBasicObject<>();
        Map<Long, Integer> gcMap = BjGame.engine().getModel().getAvailableGcMap();
        for(Map.Entry<Long, Integer> entry : gcMap.entrySet()){
            // Keys become the chip size as a string and values are kept as they are, so an entry
            // 500 -> 3 becomes "500": 3.
            result.put(entry.getKey().toString(), entry.getValue());
        }
        return result;
    }

    public List<Long> getCoinSizes() {
        // In offline mode the sizes come from the game config, and otherwise from the game
        // context's limits.
        return GameContext.user().isOfflineMode() ? GameContext.config().getCoinSizes() : GameContext.limits().getCoinSizes();
    }
}
