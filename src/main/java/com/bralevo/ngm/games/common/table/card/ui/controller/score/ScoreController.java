/*
 * Reads the current player's hand score from the engine model and decides what happens next:
 * advance to the next hand, show a bust or charlie, wait before advancing after a double, or
 * re-enable the hand buttons so the player can act. The voiced path plays the score sound and
 * hands it processScoreAction, which re-enters the same dispatch with voice off. That second pass
 * does the focusing and routing. The collaborating controllers are looked up in initInternal, so
 * scoring must not run before initialisation.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.score;

import com.bralevo.ngm.games.common.table.card.audio.BjSound;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common.table.card.model.player.Player;
import com.bralevo.ngm.games.common.table.card.model.player.Score;
import com.bralevo.ngm.games.common.table.card.model.state.BjGameState;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.controller.BaseDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.controller.buttons.IButtonsController;
import com.bralevo.ngm.games.common.table.card.ui.controller.gameflow.IGameFlowController;
import com.bralevo.ngm.games.common.table.card.ui.controller.notify.INotifyController;
import com.bralevo.ngm.games.common.table.card.ui.controller.table.ITableController;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.uicore.project.Project;

public class ScoreController extends BaseDynamicController implements IScoreController {

    protected final EngineModel engineModel = BjGame.engine().getModel();
    protected final BjGameState gameState = BjGame.state();

    protected IGameFlowController gameFlowController;
    protected IButtonsController buttonsController;
    protected INotifyController notifyController;
    protected ITableController tableController;

    /**
     * Field initialisers run before the constructor body and call overridable factories, so a
     * subclass override runs before that subclass's own fields are set. The runnables read
     * gameFlowController only when run, so they work once initInternal has filled it.
     */
    protected final Runnable playNextHandAction = createPlayNextHandAction();
    protected final Runnable processScoreAction = createProcessScoreAction();

    /**
     * Read once from the rules config at construction and passed to Project.runAfter as the wait
     * before advancing after a double.
     */
    protected final int delayAfterDouble;

    public ScoreController() {
        RulesConfig rulesConfig = (RulesConfig) BjGame.configItem("rules");
        this.delayAfterDouble = rulesConfig.getDelayAfterDouble();
    }

    @Override
    protected void initInternal(BjView view, DynamicFactory<IAnimator> animators, DynamicFactory<IDynamicController> controllers) {
        // Collaborators are fetched by registry key, and each is cast to the interface this
        // controller calls.
        this.buttonsController = (IButtonsController) controllers.get("buttons");
        this.notifyController = (INotifyController) controllers.get("notify");
        this.tableController = (ITableController) controllers.get(ITableController.TYPE);
        this.gameFlowController = (IGameFlowController) controllers.get("game_flow");
    }

    protected Runnable createPlayNextHandAction() {
        return new Runnable() {
            @Override
            public void run() {
                gameFlowController.playNextHand();
            }
        };
    }

    protected Runnable createProcessScoreAction() {
        return new Runnable() {
            @Override
            public void run() {
                processScoreWithoutVoice();
            }
        };
    }

    @Override
    public void processScore() {
        processScore(false);
    }

    @Override
    public void processScoreWithoutVoice() {
        processScore(true);
    }

    /**
     * The first matching check wins. Blackjack and split aces are handled before any sound, so
     * they are never voiced; for example, a split hand starting with an ace ends at once with its
     * focus removed. Any other hand on the voiced path only plays the sound here.
     */
    protected void processScore(boolean withoutVoice) {
        Player player = engineModel.getCurrentPlayer();
        // No player or no current hand means nothing to score, so the call returns without
        // touching the UI.
        if (player == null || player.getCurrentHand() == null) {
            return;
        }
        Score score = player.getCurrentHand().getScore();
        if (score.isBlackjack()) {
            processBlackjack();
        } else if (score.isSplit() && score.isFirstCardAce()) {
            processSplitAces();
        } else if (!withoutVoice) {
            playScore(player);
        } else {
            int currentHandId = engineModel.getCurrentActiveHand().getId();
            tableController.activateAndSwitchHandFocus(currentHandId, true);
            // Charlie is tested before bust, and a doubled bet ends the hand through the delayed
            // advance even when it has not reached max points.
            if (score.isCharlie()) {
                processCharlie();
            } else if (score.isBust()) {
                processBust();
            } else if (player.getCurrentBet().hasDoubleActionBet()) {
                processAfterDouble();
            } else if (score.hasMaxPoints()) {
                processMaxPointsHand();
            } else {
                processNotFinishedHand();
            }
        }
    }

    protected void playScore(Player player) {
        BjSound.playScore(player.getCurrentHand().getScore(), processScoreAction);
    }

    protected void processBlackjack() {
        gameFlowController.playNextHand();
    }

    protected void processSplitAces() {
        int currentHandId = engineModel.getCurrentActiveHand().getId();
        tableController.deactivateAndSwitchHandFocus(currentHandId, true);
        gameFlowController.playNextHand();
    }

    /**
     * Unlike the other finishing branches, this one does not call playNextHand itself.
     */
    protected void processBust() {
        Player player = engineModel.getCurrentPlayer();
        int currentBetId = player.getCurrentBet().getId();
        tableController.showBust(engineModel.getCurrentActiveHand().getId(), currentBetId);
    }

    protected void processCharlie() {
        // The result is set on the score before updateScore so the table refresh sees it.
        engineModel.getCurrentActiveHand().getScore().setResult("charlie");
        tableController.updateScore(engineModel.getCurrentActiveHand().getId());
        gameFlowController.playNextHand();
    }

    /**
     * The advance is deferred by delayAfterDouble instead of called directly, reusing the single
     * playNextHandAction instance.
     */
    protected void processAfterDouble() {
        Project.runAfter(delayAfterDouble, playNextHandAction);
    }

    protected void processMaxPointsHand() {
        gameFlowController.playNextHand();
    }

    /**
     * The hand is still open: the buttons are re-enabled and offered for the active hand, and any
     * notification is cleared so the player can act.
     */
    protected void processNotFinishedHand() {
        buttonsController.setDisabled(false);
        buttonsController.showHandButtons(engineModel.getCurrentActiveHand());
        notifyController.clearMessagePanel();
    }
}
