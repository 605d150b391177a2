/*
 * Golden-chip controller whose every method, init included, has an empty body. It wires nothing
 * from the view, keeps no state and reacts to no chip, popup or visibility call. It fits wherever
 * an IGcController is required but golden chips should have no effect on the table, and it extends
 * BaseController rather than the dynamic base class.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.gc;

import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common.table.roulette.ui.controller.BaseController;

public class StubGcController extends BaseController implements IGcController {

    @Override
    public void init(BjView view, DynamicFactory<IAnimator> animators,
                     DynamicFactory<IDynamicController> controllers) {
    }

    @Override
    public void setChipsVisible(boolean visible) {

    }

    @Override
    public void updateAvailableGc() {

    }

    @Override
    public void showNoSuitableGcPopup(Runnable yesAction) {

    }

    @Override
    public void onChipPlaced(ChipData chipData) {

    }

    @Override
    public void removePlacedGC() {

    }
}
