/*
 * Builds one ordinary bet place from its config node: the shared id and mask color, the pockets
 * the place covers, its bet type and the ids of its stroke places.
 */
package com.bralevo.ngm.games.common.table.roulette.model.config.table;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetType;
import com.bralevo.ngm.games.common.table.roulette.utils.JmmUtils;

import java.util.List;
import java.util.Locale;

public class BetPlaceConfig extends BaseBetPlaceConfig implements IConfigItem {

    protected final List<Integer>   pockets;
    protected final BetType         betType;
    protected final List<Integer>   strokePlaceIds;
    
    public BetPlaceConfig(JMObject<JMNode> jmNode) {
        super(jmNode);

        pockets         = parseIntList(jmNode, "pocket", "pockets");
        // The type text is upper-cased with the root locale so that it matches an enum constant
        // name whatever the system locale is. A value with no matching constant makes valueOf
        // throw IllegalArgumentException.
        betType         = BetType.valueOf(jmNode.getString("type").toUpperCase(Locale.ROOT));
        strokePlaceIds  = JmmUtils.getIntList(jmNode, "stroke_ids");
    }
    
    /**
     * @return pockets related to this place, may contain one or multiple values. 
     * Places with more than one related pocket are complex.
     */
    public List<Integer> getPockets() {
        return pockets;
    }
    
    /**
     * @return ids of stroke places.
     */
    public List<Integer> getStrokePlaceIds() {
        return strokePlaceIds;
    }

    public BetType getBetType() {
        return betType;
    }
    
    @Override
    public boolean isComplex() {
        return pockets != null && pockets.size() > 1;
    }

    @Override
    public String toString() {
        return "BetPlaceConfig{" + "id=" + id 
                + ", maskColor=" + maskColor
                + ", pockets=" + pockets 
                + ", strokePlaceIds=" + strokePlaceIds
                + ", betType='" + betType + '\'' 
                + ", complexBet=" + isComplex()
            + '}';
    }
}
