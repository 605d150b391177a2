/*
 * Contract for the controller under key "deal": prepare and start a deal, and close the round
 * after success or failure.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.deal;

import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;

public interface IDealController extends IDynamicController {
    
    String TYPE = "deal";
    
    void prepareDeal();
    
    void deal();
    
    void onDealFailed(Throwable cause);
    
    void onDealFinished();
    
}
