/*
 * Describes a neighbor bet place with its own position plus child positions and child ids, each
 * given either as a plural list or as a single value. Without "positions" the child positions fall
 * back to the place's single "position". Without "ids" the child ids fall back to its own "id".
 */
package com.bralevo.ngm.games.common.table.roulette.model.config.table;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

import java.util.List;

public class NeighborPlaceConfig extends BaseBetPlaceConfig implements IComplexPlaceConfig, IConfigItem {
    
    protected final List<Integer> childPositions;
    protected final List<Integer> childIds;
    protected final int position;
    
    public NeighborPlaceConfig(JMObject<JMNode> jmNode) {
        super(jmNode);
        childPositions  = parseIntList(jmNode, "position", "positions"); 
        childIds        = parseIntList(jmNode, "id", "ids"); 

        position = jmNode.getInt("position");
    }
    
    public int getPosition() {
        return position;
    }
    
    public List<Integer> getChildPositions() {
        return childPositions;
    }
    
    @Override
    public List<Integer> getChildIds() {
        return childIds;
    }
    
    /**
     * Reads index 0, so an empty "positions" array makes this throw IndexOutOfBoundsException. The
     * single-value fallback yields exactly one element.
     */
    public Integer getFirstPosition() {
        return childPositions.get(0);
    }
    
    public Integer getFirstId() {
        return childIds.get(0);
    }

    @Override
    public boolean isComplex() {
        return childPositions.size() > 1;
    }
    
    @Override
    public String toString() {
        return "NeighborPlaceConfig{childPositions=" + childPositions
                + ", childIds=" + childIds
                + ", position=" + position
            + '}';
    }
}
