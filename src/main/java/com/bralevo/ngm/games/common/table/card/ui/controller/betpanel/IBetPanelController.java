/*
 * Contract for controllers that show the total bet and balance; TYPE matches the key the
 * broken-game controller uses to fetch it.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.betpanel;

import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;

public interface IBetPanelController extends IDynamicController {
    String TYPE = "bet_panel";

    void updateBet(long totalBet);

    void updateBalance(long balance);
}
