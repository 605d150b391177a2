/*
 * Reads the four animation and deal delays from the "turbo" config node in init and returns them
 * unchanged through getters. No defaults are supplied, so every value comes straight from the
 * node.
 */
package com.bralevo.ngm.games.common.table.card.model.config.item;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

public class TurboConfig implements IConfigItem {

    public static final String TYPE = "turbo";

    protected int dealCardDelay;
    protected int cardsToPackDelay;
    protected int betAnimationDelay;
    protected int lossAnimationDelay;

    @Override
    public void init(JMObject<JMNode> jmNode) {
        dealCardDelay = jmNode.getInt("deal_card_delay");
        cardsToPackDelay = jmNode.getInt("cards_to_pack_delay");
        betAnimationDelay = jmNode.getInt("bet_animation_delay");
        lossAnimationDelay = jmNode.getInt("loss_animation_delay");
    }

    public int getDealCardDelay() {
        return dealCardDelay;
    }

    public int getCardsToPackDelay() {
        return cardsToPackDelay;
    }

    public int getBetAnimationDelay() {
        return betAnimationDelay;
    }

    public int getLossAnimationDelay() {
        return lossAnimationDelay;
    }
}
