/*
 * Scoring controller that never inspects a score: processScore just advances to the next hand
 * through the game-flow controller, and every other method does nothing.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.score;

import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.controller.BaseDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.controller.gameflow.IGameFlowController;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;

public class StubScoreController extends BaseDynamicController implements IScoreController {

    protected IGameFlowController gameFlowController;

    @Override
    protected void initInternal(BjView view, DynamicFactory<IAnimator> animators, DynamicFactory<IDynamicController> controllers) {
        // This lookup is the only initialisation, and processScore depends on it, so init must run
        // before scoring.
        this.gameFlowController = (IGameFlowController) controllers.get("game_flow");
    }

    @Override
    public void processScore() {
        gameFlowController.playNextHand();
    }

    /**
     * Left empty, so the voice-off entry point neither advances play nor changes the table.
     */
    @Override
    public void processScoreWithoutVoice() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void update() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void destroy() {

    }
}
