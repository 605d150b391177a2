/*
 * Golden-chip controller contract for the card table, adding chip-container visibility to the
 * shared golden-chips and dynamic-controller contracts.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.gc;

import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common.table.roulette.ui.common.controller.IGoldenChipsController;

public interface IGcController extends IGoldenChipsController, IDynamicController {

    String TYPE = "golden_chips";

    void setChipsVisible(boolean visible);
}
