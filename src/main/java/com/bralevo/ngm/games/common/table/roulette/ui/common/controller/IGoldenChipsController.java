/*
 * Contract for GC handling: react to a placed chip, remove a placed GC, refresh available GCs, and
 * show a popup taking a Runnable.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.common.controller;

import com.bralevo.ngm.games.common.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common.table.roulette.ui.controller.IController;

public interface IGoldenChipsController extends IController {

    void onChipPlaced(ChipData chip);

    void removePlacedGC();

    void updateAvailableGc();

    void showNoSuitableGcPopup(Runnable runnable);
}
