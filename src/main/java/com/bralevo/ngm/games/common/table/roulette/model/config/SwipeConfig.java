/*
 * Reads swipe gesture thresholds from the swipe node, with a default for each missing key: minimum
 * distance per orientation, maximum deviation and maximum time.
 */
package com.bralevo.ngm.games.common.table.roulette.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.model.config.table.IConfigItem;

public class SwipeConfig implements IConfigItem {

    protected final int minDistanceLandscape;
    protected final int minDistancePortrait;
    protected final int maxDeviation;
    protected final long maxTime;

    /**
     * An empty node gives 150 landscape, 100 portrait, deviation 50 and time 250; the values
     * cannot change after construction.
     */
    public SwipeConfig(JMObject<JMNode> jmNode){
        minDistanceLandscape = jmNode.getInt("min_distance_landscape", 150);
        minDistancePortrait = jmNode.getInt("min_distance_portrait", 100);
        maxDeviation = jmNode.getInt("max_deviation", 50);
        maxTime = jmNode.getLong("max_time", 250L);
    }

    public int getMinDistanceLandscape() {
        return minDistanceLandscape;
    }

    public int getMinDistancePortrait() {
        return minDistancePortrait;
    }

    public int getMaxDeviation() {
        return maxDeviation;
    }

    public long getMaxTime() {
        return maxTime;
    }
}
