/*
 * Turns game state, optionally for one hand, into a buttons state name.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.buttons;

import com.bralevo.ngm.games.common.table.card.model.player.Hand;

public interface IButtonsStateResolver {
    
    String resolve();
    
    String resolve(Hand hand);

}
