/*
 * Holds one bet type's settings read from a config node: which limit category it uses, its payout
 * multiplier and a multiplier applied to that category's maximum bet. The min and max limits are
 * looked up in the game-wide limits map by category each time they are asked for.
 */
package com.bralevo.ngm.games.common.table.roulette.model.config;

import com.bralevo.casino.common.types.game.response.RouletteLimitTypesEnum;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.model.config.table.IConfigItem;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;

import java.util.Locale;

public class BetTypeConfig implements IConfigItem {

    protected final RouletteLimitTypesEnum limitType;
    protected final int payoutMultiplier;
    protected final int limitMultiplier;

    public BetTypeConfig(JMObject<JMNode> jmNode){
        // The text is upper-cased with Locale.ROOT before valueOf, so "split" matches SPLIT
        // whatever the device locale is; an unknown name makes valueOf throw
        // IllegalArgumentException.
        limitType = RouletteLimitTypesEnum.valueOf(jmNode.getString("limit_type").toUpperCase(Locale.ROOT));
        payoutMultiplier = jmNode.getInt("payout_multiplier");
        limitMultiplier = jmNode.getInt("limit_multiplier");
    }

    public RouletteLimitTypesEnum getLimitType() {
        return limitType;
    }

    public int getPayoutMultiplier() {
        return payoutMultiplier;
    }

    public int getLimitMultiplier() {
        return limitMultiplier;
    }

    /**
     * Both limit getters need the limits map to hold an entry for limitType.
     */
    public long getMinLimit(){
        return RouletteGame.rouletteLimitsMap().get(limitType).getMinBet();
    }

    /**
     * Only the maximum is scaled: a category max of 100 with limit_multiplier 3 gives 300, while
     * the minimum stays as configured.
     */
    public long getMaxLimit(){
        return RouletteGame.rouletteLimitsMap().get(limitType).getMaxBet() * limitMultiplier;
    }

    @Override
    public String toString() {
        return "BetTypeConfig{" +
                "limitType=" + limitType +
                ", payoutMultiplier=" + payoutMultiplier +
                ", limitMultiplier=" + limitMultiplier +
                '}';
    }
}
