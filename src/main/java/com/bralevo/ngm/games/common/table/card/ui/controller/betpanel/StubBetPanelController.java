/*
 * Does-nothing implementation of the bet-panel contract, so code holding an IBetPanelController
 * can call updateBet and updateBalance without any widget being touched.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.betpanel;

import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common.table.roulette.ui.controller.BaseController;

public class StubBetPanelController extends BaseController implements IBetPanelController {

    /**
     * Overrides init itself rather than an initInternal step, so no view lookup or event
     * subscription takes place.
     */
    @Override
    public void init(BjView view, DynamicFactory<IAnimator> animators, DynamicFactory<IDynamicController> controllers) {

    }

    @Override
    public void updateBet(long totalBet) {

    }

    @Override
    public void updateBalance(long balance) {

    }
}
