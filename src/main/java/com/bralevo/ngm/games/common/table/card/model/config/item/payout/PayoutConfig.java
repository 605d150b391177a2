/*
 * Builds the payout table from the "payout" node. The "regular" section supplies three fixed
 * ratios: regular, blackjack and insurance. Every other top-level section is treated as a side bet
 * and becomes an ordered list of named Payout entries, looked up by side bet type.
 */
package com.bralevo.ngm.games.common.table.card.model.config.item.payout;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.card.model.config.item.IConfigItem;
import com.bralevo.ngm.games.common.table.roulette.utils.JmmUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PayoutConfig implements IConfigItem {

    public static final String TYPE = "payout";

    protected static final String REGULAR_SECTION = "regular";

    protected Payout regular;
    protected Payout blackjack;
    protected Payout insurance;
    protected Map<String, List<PayoutEntry>> sidePayoutsMap;

    @Override
    public void init(JMObject<JMNode> jmNode) {
        // The regular section must contain all three keys, because each string goes straight into
        // the Payout constructor, which splits it on ':'.
        JMObject<JMNode> regularNode = jmNode.get(REGULAR_SECTION);
        regular = new Payout(regularNode.getString("regular"));
        blackjack = new Payout(regularNode.getString("blackjack"));
        insurance = new Payout(regularNode.getString("insurance"));

        sidePayoutsMap = parseSidePayoutsMap(jmNode);
    }

    /**
     * A LinkedHashMap keeps side bet types in the node's field order. The only field excluded is
     * "regular", so any other section name becomes a side bet type.
     */
    protected Map<String, List<PayoutEntry>> parseSidePayoutsMap(JMObject<JMNode> jmNode) {
        Map<String, List<PayoutEntry>> result = new LinkedHashMap<>();

        for (String field : jmNode.fields()) {
            if (isSideBet(field)) {
                result.put(field, parsePayoutsList(JmmUtils.getNode(jmNode, field)));
            }
        }

        return result;
    }

    protected boolean isSideBet(String id) {
        return !REGULAR_SECTION.equals(id);
    }

    /**
     * Each field of a side bet section becomes one entry in field order. For example, "pair":
     * "6:1" yields key "pair" with value 6.0.
     */
    protected List<PayoutEntry> parsePayoutsList(JMObject<JMNode> jmNode) {
        List<PayoutEntry> list = new ArrayList<>();
        for (String field : jmNode.fields()) {
            list.add(new PayoutEntry(field, new Payout(jmNode.getString(field))));
        }
        return list;
    }

    public Payout getRegular() {
        return regular;
    }

    public Payout getBlackjack() {
        return blackjack;
    }

    public Payout getInsurance() {
        return insurance;
    }

    /**
     * Returns null for a side bet type that had no section in the config.
     */
    public List<PayoutEntry> getSideBetPayout(String sideBetType) {
        return sidePayoutsMap.get(sideBetType);
    }
}
