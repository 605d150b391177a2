/*
 * Holds what every bet place config shares: an id and a mask color read from its config node. It
 * also gives subclasses a helper for values that may be written once or as a list. Equality and
 * hashing rest on the id alone, within one concrete class.
 */
package com.bralevo.ngm.games.common.table.roulette.model.config.table;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ui.WebColor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseBetPlaceConfig implements IConfigItem {

    protected final Integer id;
    protected final int maskColor;
    
    public BaseBetPlaceConfig(JMObject<JMNode> jmNode) {
        id          = jmNode.getInt("id");
        // The color string is parsed once into an int, which the table config then uses as a map
        // key.
        maskColor   = WebColor.parse(jmNode.getString("mask_color"));
    }
    
    /**
     * The plural key wins. With "pockets": [4, 7] the list holds 4 and 7. Only when that key is
     * absent does "pocket": 4 give a one-element list that cannot be modified.
     */
    protected List<Integer> parseIntList(JMObject<JMNode> jmNode, String key, String plural) {
        final List<Integer> list;
        
        if (jmNode.contains(plural)) {
            final JMArray<JMNode> jmArray = (JMArray<JMNode>) jmNode.get(plural);
            list =  JMM.intCollection(jmArray, new ArrayList<>(jmArray.size()));
        } else {
            list = Collections.singletonList(jmNode.getInt(key));
        }
        return list;
    }

    public Integer getId() {
        return id;
    }

    public int getMaskColor() {
        return maskColor;
    }

    @Override
    public int hashCode() {
        return id;
    }
    
    @Override
    public boolean equals(Object o) {
        // By operator precedence this reads as the same reference, or non-null with exactly the
        // same class and an equal id, so a bet place and a neighbor place sharing an id are never
        // equal.
        return (this == o) || (null != o) 
                && (getClass() == o.getClass()) 
                && (id.equals(((BaseBetPlaceConfig)o).id));
    }
    
    public abstract boolean isComplex();
    
    @Override
    public String toString() {
        return "BaseBetPlaceConfig{id=" + id 
            + ", maskColor=" + maskColor
            + '}';
    }
}
