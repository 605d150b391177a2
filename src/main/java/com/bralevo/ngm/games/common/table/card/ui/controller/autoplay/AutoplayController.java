/*
 * Runs the automatic dealing loop for a card table. startAutoplay asks the platform for
 * permission, sending the current total bet, and only a true reply refreshes the buttons. The
 * Runnable from getAutoDealAction calls autoDeal, which deals again while the game state is in
 * autoplay with spins left. When the counter reads zero, autoDeal drops the current mode,
 * refreshes the buttons and calls onAutoplayFinished. Collaborators are looked up in initInternal,
 * so init must run before any other call, and a failed deal during autoplay goes through
 * stopAutoplay.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.autoplay;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.controller.BaseDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.controller.betpanel.IBetPanelController;
import com.bralevo.ngm.games.common.table.card.ui.controller.buttons.IButtonsController;
import com.bralevo.ngm.games.common.table.card.ui.controller.deal.IDealController;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common.table.roulette.model.state.mode.AutoplayGameMode;
import com.bralevo.ngm.games.common.table.roulette.ui.common.model.ITableState;
import com.bralevo.utils.concurrent.Handler;

public class AutoplayController extends BaseDynamicController implements IAutoplayController {

    /**
     * These three are read once when the controller is built, so the game and platform contexts
     * must already be set up at that point.
     */
    protected final PlatformMessenger cp = GameContext.cp();
    protected final EngineModel engineModel = BjGame.engine().getModel();
    protected final ITableState gameState = BjGame.state();

    /**
     * Built once, so every getAutoDealAction call returns the same instance. Field initializers
     * run before a subclass constructor body, so an override of createAutoDealAction runs before
     * that subclass's own fields are set.
     */
    protected final Runnable autoDealAction = createAutoDealAction();

    protected IButtonsController buttonsController;
    protected IBetPanelController betPanelController;
    protected IDealController dealController;

    @Override
    protected void initInternal(BjView view, DynamicFactory<IAnimator> animators, DynamicFactory<IDynamicController> controllers) {
        buttonsController = controllers.get("buttons");
        betPanelController = controllers.get("bet_panel");
        dealController = controllers.get("deal");
    }

    protected Runnable createAutoDealAction() {
        return new Runnable() {
            @Override
            public void run() {
                autoDeal();
            }
        };
    }

    @Override
    public Runnable getAutoDealAction() {
        return autoDealAction;
    }

    @Override
    public void startAutoplay() {
        // The total bet is read when the request is sent. If the reply is false, nothing changes
        // here.
        cp.autoPlayStartRequest(engineModel.getTotalBet(), new Handler<Boolean>() {
            @Override
            public void handle(Boolean allowed) {
                if (allowed) {
                    onAutoplayAllowed();
                }
            }
        });
    }

    protected void onAutoplayAllowed() {
        buttonsController.update();
    }

    protected void autoDeal() {
        // If autoplay was ended some other way, the loop stops here by refreshing the buttons
        // instead of dealing.
        if (!gameState.isAutoplay()) {
            buttonsController.update();
        } else if (((AutoplayGameMode) gameState.getGameMode()).getSpinsLeft() == 0) {
            // The mode is removed before the button refresh, so the refresh sees the state after
            // autoplay has ended.
            gameState.removeCurrentMode();
            buttonsController.update();
            onAutoplayFinished();
        } else {
            dealController.deal();
        }
    }

    @Override
    public void stopAutoplay() {
        // This only refreshes the buttons; it does not remove the game mode.
        buttonsController.update();
    }

    /**
     * Hook for subclasses, called after the spin count reaches zero and the mode has been removed.
     */
    protected void onAutoplayFinished() {
        // nop
    }

    @Override
    public void onDealFailed() {
        // The guard keeps a failed deal outside autoplay from triggering a stop.
        if (gameState.isAutoplay()) {
            stopAutoplay();
        }
    }
}
