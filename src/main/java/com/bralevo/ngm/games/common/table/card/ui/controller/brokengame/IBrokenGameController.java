/*
 * Contract for the controller that rebuilds an interrupted round; TYPE is its lookup key.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.brokengame;

import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;

public interface IBrokenGameController extends IDynamicController {
    String TYPE = "broken_game";

    void restore();
}
