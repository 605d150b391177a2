/*
 * Gives the inherited HandManager the "left_hand" boolean property from the blackjack game
 * settings to use as its hand property.
 */
package com.bralevo.ngm.games.common.table.card.ui.utils;

import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.HandManager;
import com.bralevo.utils.binding.properties.BooleanProperty;

public class BjHandManager extends HandManager {

    public BjHandManager() {
        super();
    }

    @Override
    protected BooleanProperty getHandProperty() {
        return BjGame.settings().getProperty("left_hand");
    }
}
