/*
 * Contract for the controller under key "game_flow" that advances players, hands and deal states
 * and runs the step for the current state.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.gameflow;

import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;

public interface IGameFlowController extends IDynamicController {
    
    String TYPE = "game_flow";
    
    void playNextHand();

    void switchToNextActivePlayer();

    void switchToNextActivePlayerHand();
    
    void setNextHandAndState();
    
    void playHand();
    
}
