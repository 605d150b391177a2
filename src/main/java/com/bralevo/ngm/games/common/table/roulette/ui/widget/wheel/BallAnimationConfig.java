/*
 * Holds the wheel ball animation settings read from a config node: a two-value pixel offset and,
 * for each named state, an ordered list of frames. The constructor reads "offset" and walks every
 * field of the "states" object, and parseFramesList turns each field's array into
 * BallAnimationFrame objects. Callers then get frames by state name and index. State names are
 * whatever field names the config uses.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.wheel;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.utils.JmmUtils;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BallAnimationConfig {

    protected final int offsetX;
    protected final int offsetY;

    /**
     * All available states, mapped to states frames
     */
    protected final Map<String, List<BallAnimationFrame>> framesMap;


    /**
     * Setup wheel ball animation
     *
     * @param jmNode object {
     *                  offset: int[2],
     *                  states: {
     *                      {state-name}: frames
     *                      ...
     *                  }
     *               }
     */
    public BallAnimationConfig(JMObject<JMNode> jmNode) {
        // Only the first two entries are read, as x and then y, so the array needs at least two
        // values.
        int[] offset = JMM.intArray(jmNode.get("offset"));
        this.offsetX = offset[0];
        this.offsetY = offset[1];
        this.framesMap = new HashMap<>();
        JMObject<JMNode> jmStates = (JMObject<JMNode>) jmNode.get("states");
        for (String field : jmStates.fields()) {
            // Each state name maps to its own list. A duplicate field name would replace the
            // earlier entry.
            framesMap.put(field, parseFramesList(JmmUtils.getArray(jmStates, field)));
        }
    }

    /**
     * Parse all animation frames for single state
     */
    protected List<BallAnimationFrame> parseFramesList(JMArray<JMObject<JMNode>> jmArray) {
        // Keeps the config order, so list index i is the i-th frame of that state.
        List<BallAnimationFrame> frames = new ArrayList<>(jmArray.size());
        for (int i = 0; i < jmArray.size(); i++) {
            frames.add(new BallAnimationFrame(jmArray.get(i)));
        }
        return frames;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public Map<String, List<BallAnimationFrame>> getFramesMap() {
        // Returns the map held by this object, so changes made through it affect this config.
        return framesMap;
    }

    public List<BallAnimationFrame> getFrames(String state) {
        // Returns null for a state name that is not in the config.
        return framesMap.get(state);
    }

    public BallAnimationFrame getFrame(String state, int index) {
        // An unknown state makes the map lookup return null, and the chained get then throws a
        // NullPointerException.
        return framesMap.get(state).get(index);
    }

}
