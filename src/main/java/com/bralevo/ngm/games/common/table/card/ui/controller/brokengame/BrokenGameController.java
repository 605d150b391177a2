/*
 * Rebuilds an interrupted round from the engine's broken-game data by replaying the recorded
 * action ids onto the model, then resumes either with an insurance offer or with scoring.
 * initInternal fetches six collaborating controllers by key, and restore drives them in a fixed
 * order: set the first hand, replay each action while skipping hands that are already finished,
 * redraw the table and bet panel, then decide on insurance. finishRestoredHand is the shared test
 * for whether the current hand needs more play, and it also writes results and clears busted bets
 * as side effects.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.brokengame;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common.table.card.model.config.item.table.HandType;
import com.bralevo.ngm.games.common.table.card.model.engine.BjBrokenData;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common.table.card.model.engine.IBjEngine;
import com.bralevo.ngm.games.common.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common.table.card.model.player.CardModel;
import com.bralevo.ngm.games.common.table.card.model.player.Dealer;
import com.bralevo.ngm.games.common.table.card.model.player.Hand;
import com.bralevo.ngm.games.common.table.card.model.player.Player;
import com.bralevo.ngm.games.common.table.card.model.player.Score;
import com.bralevo.ngm.games.common.table.card.model.state.BjGameState;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.controller.BaseDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.controller.action.IActionController;
import com.bralevo.ngm.games.common.table.card.ui.controller.betpanel.IBetPanelController;
import com.bralevo.ngm.games.common.table.card.ui.controller.deal.IDealController;
import com.bralevo.ngm.games.common.table.card.ui.controller.gameflow.IGameFlowController;
import com.bralevo.ngm.games.common.table.card.ui.controller.score.IScoreController;
import com.bralevo.ngm.games.common.table.card.ui.controller.table.ITableController;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;

import java.util.List;

public class BrokenGameController extends BaseDynamicController implements IBrokenGameController {

    protected IActionController actionController;
    protected IBetPanelController betPanelController;
    protected IDealController dealController;
    protected IGameFlowController gameFlowController;
    protected IScoreController scoreController;
    protected ITableController tableController;

    protected final IBjEngine engine = BjGame.engine();
    protected final EngineModel engineModel = BjGame.engine().getModel();
    protected final PlatformMessenger cp = GameContext.cp();
    protected final BjGameState gameState = BjGame.state();
    /**
     * The cast assumes the config item named "rules" is a RulesConfig.
     */
    protected final RulesConfig rulesConfig = (RulesConfig) BjGame.configItem("rules");

    @Override
    protected void initInternal(BjView view, DynamicFactory<IAnimator> animators, DynamicFactory<IDynamicController> controllers) {
        // Each cast assumes the key maps to a controller of the matching interface; these keys are
        // the TYPE values of those controllers.
        actionController = (IActionController) controllers.get("action");
        betPanelController = (IBetPanelController) controllers.get("bet_panel");
        dealController = (IDealController) controllers.get("deal");
        gameFlowController = (IGameFlowController) controllers.get("game_flow");
        scoreController = (IScoreController) controllers.get("score");
        tableController = (ITableController) controllers.get("table");
    }

    @Override
    public void restore() {
        cp.sendGameBusyRequest(true);

        BjBrokenData brokenData = engine.getBrokenData();
        gameFlowController.switchToNextActivePlayer();

        // The deal state is set before placed chips are restored and the deal is prepared;
        // checkAndRestoreInsurance sets it again at the end.
        gameState.setDealState("insurance");
        engineModel.restorePlacedGc();
        dealController.prepareDeal();
        setNextHandToRestore();

        // Stays -1 when no action is replayed, which makes checkAndRestoreInsurance treat the
        // current player as not yet reached, provided no player id equals -1.
        int lastPlayerWithAnyRestoredAction = -1;

        List<Integer> actions = brokenData.getActionIds();

        // For each recorded action, hands that are already finished are skipped first, then the
        // player whose turn it is gets recorded, and only then is the action applied.
        for (Integer actionId : actions) {
            finishNextRestoredHand();
            lastPlayerWithAnyRestoredAction = engineModel.getCurrentPlayerId();
            // restoreAction takes cards from the front of the list it is given with remove(0): one
            // for hit or double and two for split, in recorded order.
            restoreAction(actionId, brokenData.getPlayerCards());
        }

        // Checks the hand left after the last action so a result such as a bust is applied before
        // the table is redrawn; the boolean is not used here, so no further hand is advanced.
        finishRestoredHand();

        tableController.updateRestoredTable();
        // The total bet is restored before the bet panel's update, which reads getTotalBet from
        // the engine model.
        engineModel.restoreTotalBet(brokenData.getTotalBet());
        betPanelController.update();

        checkAndRestoreInsurance(lastPlayerWithAnyRestoredAction);
    }

    /**
     * The current player still needs the insurance offer when the turn has moved to a player other
     * than the last one who took a replayed action. Insurance is offered again only if the dealer
     * allows it and either another active player remains or the current player was not reached by
     * the replay; otherwise the round moves straight to scoring.
     */
    protected void checkAndRestoreInsurance(int lastPlayerWithAnyRestoredAction) {
        boolean askCurrentPlayerForInsurance = engineModel.getCurrentPlayerId() != lastPlayerWithAnyRestoredAction;

        if (engineModel.getDealer().isInsurancePossible() &&
                (engineModel.hasNextActivePlayer() || askCurrentPlayerForInsurance)) {
            gameState.setDealState("insurance");

            // When the current player already acted, the turn moves on before play resumes. The
            // hand type is captured before the switches, so a split player who was on the main
            // hand also has their active hand advanced.
            if (!askCurrentPlayerForInsurance) {
                Player currentPlayer = engineModel.getCurrentPlayer();
                HandType currentHandType = currentPlayer.getCurrentHandType();

                gameFlowController.switchToNextActivePlayer();
                gameFlowController.switchToNextActivePlayerHand();

                if (currentPlayer.getSplitHand().isSplit() && currentHandType.isMain()) {
                    currentPlayer.nextActiveHand();
                }
            }

            gameFlowController.playHand();
        } else {
            gameState.setDealState("playing_hands");
            scoreController.processScore();
        }
    }

    protected void setNextHandToRestore() {
        gameFlowController.setNextHandAndState();
    }

    /**
     * Keeps advancing while the current hand reports finished, so a run of finished hands (for
     * example both hands of split aces) is skipped before the next action. The loop ends only once
     * setNextHandAndState reaches a hand that finishRestoredHand reports as unfinished.
     */
    protected void finishNextRestoredHand() {
        //sets next hand, if current restore hand is finished
        while (finishRestoredHand()) {
            setNextHandToRestore();
        }
    }

    /**
     * Returns true when the current active hand needs no more actions. The cases are tested in
     * order: blackjack, split aces, bust, charlie, then doubled or maximum points. Results are
     * written and busted bets cleared on every call, so calling it twice on the same hand repeats
     * those steps.
     */
    protected boolean finishRestoredHand() {
        boolean result = false;

        Player player = engineModel.getCurrentPlayer();
        Hand currentHand = engineModel.getCurrentActiveHand();
        Score score = currentHand.getScore();
        Dealer dealer = engineModel.getDealer();

        if (score.isBlackjack()) {
            score.setResult("blackjack");
            // A blackjack stays open only when the current player can be insured and the dealer
            // could offer insurance; for example, with both true the result is false and the hand
            // waits for the insurance step.
            result = engineModel.isCurrentPlayerInsurable() && dealer.isInsurancePossible() ? false : true;
        } else if (score.isSplit() && score.isFirstCardAce()) {
            //split aces hand is always finished
            result = true;
        } else if (score.isBust()) {
            int betId = player.getCurrentBet().getId();
            BjBetPlace betPlace = engineModel.getBetPlace(betId);

            // A lost double bet goes to the table controller when the dealer could still return
            // it; otherwise the bet place and hand are emptied.
            if (betPlace.hasDoubleActionBet() && dealer.isReturnDoubleBetPossible()) {
                tableController.restoreLostDoubleBet(betId);
            } else {
                betPlace.clearBet();
                currentHand.clear();
            }

            result = true;
        } else if (score.isCharlie()) {
            score.setResult("charlie");
            result = true;
        } else if (player.getCurrentBet().hasDoubleActionBet() || score.hasMaxPoints()) {
            result = true;
        }

        return result;
    }

    /**
     * Applies one recorded action id to the current hand; ids not listed in the switch change
     * nothing. Whatever the id, the finish check at the end advances to the next hand when the
     * current one is done.
     */
    protected void restoreAction(int actionId, List<CardModel> cards) {
        Player player = engineModel.getCurrentPlayer();
        Hand currentHand = engineModel.getCurrentActiveHand();

        switch (actionId) {
            //hit
            case 2:
                // A hit goes through the engine model with the hand id, while a double below adds
                // its card straight to the hand.
                engineModel.addCard(cards.remove(0), currentHand.getId());
                break;

            // stand
            case 3:
                setNextHandToRestore();
                break;

            //double hand
            case 4:
                engine.restoreDoubleBetPlace(player.getCurrentBet().getId());
                currentHand.addCard(cards.remove(0));
                break;

            //split
            case 5:
                // Java evaluates arguments left to right, so the first card in the list becomes
                // the first card argument of restoreSplit.
                engine.restoreSplit(player, cards.remove(0), cards.remove(0));
                // After the split the active hand is reset to the player's current hand, so the
                // finish check below tests the new hand.
                engineModel.setCurrentActiveHand(player.getCurrentHand());
                break;

            //insurance
            case 8:
                engine.restoreInsurance(player.getId(), rulesConfig.getInsuranceBetMultiplier());
                player.setInsuranceActionId(-2);

                // A blackjack main hand is advanced at once; the finish check that follows then
                // applies to whichever hand is current after that.
                if (player.getMainHand().getScore().isBlackjack()) {
                    setNextHandToRestore();
                }

                break;
        }

        if (finishRestoredHand()) {
            setNextHandToRestore();
        }
    }
}
