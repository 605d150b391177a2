/*
 * Checks a player's side bets against the side bet type list from the rules config, reporting
 * whether any type holds a bet or whether any type is over its limit.
 */
package com.bralevo.ngm.games.common.table.card.model.engine.betprocessor;

import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common.table.card.model.player.Player;

public class SideBetProcessor {

    protected final String[] sideBetTypes;

    /**
     * The type list is read once, here, and every later check reuses that array.
     */
    public SideBetProcessor() {
        RulesConfig rulesConfig = BjGame.configItem("rules");
        sideBetTypes = rulesConfig.getSideBetTypes();
    }

    public boolean hasBet(final Player player) {
        boolean found = false;
        for (String sideBetType : sideBetTypes) {
            if (player.hasSideBet(sideBetType)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Stops at the first type over its limit; the result of getSideBetPlace is used without a null
     * check, so the player needs a place for every configured type.
     */
    public boolean isExceedLimit(final Player player) {
        boolean found = false;
        for (String sideBetType : sideBetTypes) {
            if (player.getSideBetPlace(sideBetType).isExceedLimit()) {
                found = true;
                break;
            }
        }
        return found;
    }
}
