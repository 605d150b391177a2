package com.bralevo.ngm.games.common.table.card.ui.controller.insurance;

import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common.table.card.model.player.Player;
import com.bralevo.ngm.games.common.table.card.net.roundprocessor.IBjRoundProcessor;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common.table.roulette.ui.controller.BaseController;

public class StubInsuranceController extends BaseController implements IInsuranceController {

    protected final IBjRoundProcessor roundProcessor;
    /**
     * Initialised at declaration, so BjGame.engine() must be ready when this controller is
     * constructed.
     */
    protected final EngineModel engineModel = BjGame.engine().getModel();

    public StubInsuranceController() {
        roundProcessor = BjGame.roundProcessor();
    }

    @Override
    public void init(BjView view, DynamicFactory<IAnimator> animators, DynamicFactory<IDynamicController> controllers) {
    }

    @Override
    public void notifyInsuranceAvailable() {
    }

    @Override
    public void applyForAll() {
    }

    @Override
    public void declineForAll(Runnable endAction) {
    }

    @Override
    public void sendInsurance() {
        // When the dealer's isInsurancePossible is false, -2 and false are sent unchanged.
        int insuranceActionId = -2;
        boolean isBlackjack = false;
        if (engineModel.getDealer().isInsurancePossible()) {
            Player player = engineModel.getCurrentPlayer();
            insuranceActionId = player.getInsuranceActionId();
            isBlackjack = player.getMainHand().getScore().isBlackjack();
        }
        roundProcessor.insurance(insuranceActionId, isBlackjack);
    }

    @Override
    public boolean isInsuranceAppliedForAllHands() {
        // Always false, so callers never treat insurance as applied to all hands with this
        // controller.
        return false;
    }

    @Override
    public boolean isAcceptedForAll() {
        return false;
    }
}
