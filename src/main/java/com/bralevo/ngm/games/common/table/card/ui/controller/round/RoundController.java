/*
 * Reacts to round events by dispatching work to sibling controllers that initInternal fetches from
 * the controller factory, so no callback may run before initialisation. Card-giving events (hit,
 * double, split) animate first and run scoring only in the animation's completion callback. The
 * engine model supplies the current player and hand, which every handler reads at call time.
 * Failure paths revert model state and undo bets through undoBettingInput, returning the undone
 * amount to the balance manager; insurance handling also keeps a per-player flag map across calls.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.round;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common.table.card.model.engine.IBjEngine;
import com.bralevo.ngm.games.common.table.card.model.player.CardModel;
import com.bralevo.ngm.games.common.table.card.model.player.Player;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.controller.BaseDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.controller.bet.IBetController;
import com.bralevo.ngm.games.common.table.card.ui.controller.betpanel.IBetPanelController;
import com.bralevo.ngm.games.common.table.card.ui.controller.buttons.IButtonsController;
import com.bralevo.ngm.games.common.table.card.ui.controller.deal.IDealController;
import com.bralevo.ngm.games.common.table.card.ui.controller.gameflow.IGameFlowController;
import com.bralevo.ngm.games.common.table.card.ui.controller.insurance.IInsuranceController;
import com.bralevo.ngm.games.common.table.card.ui.controller.notify.INotifyController;
import com.bralevo.ngm.games.common.table.card.ui.controller.score.IScoreController;
import com.bralevo.ngm.games.common.table.card.ui.controller.table.ITableController;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common.table.card.ui.widget.BjBetPlaceWidget;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnitsMap;
import com.bralevo.ngm.games.common.table.ui.widget.Card;
import com.bralevo.utils.binding.properties.BooleanProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoundController extends BaseDynamicController implements IRoundController {

    /**
     * Bet place widgets taken from the view; setPrevLastBets uses them to restore saved last bets
     * after a failed deal.
     */
    private List<BjBetPlaceWidget> betPlaceWidgets;

    protected IBetController betController;
    protected IBetPanelController betPanelController;
    protected IButtonsController buttonsController;
    protected IDealController dealController;
    protected IGameFlowController gameFlowController;
    protected INotifyController notifyController;
    protected IScoreController scoreController;
    protected ITableController tableController;
    protected IInsuranceController insuranceController;

    /**
     * Built once in initInternal and passed as the completion callback of addChips, so the game
     * continues to the next hand once the insurance chips are placed.
     */
    protected Runnable playNextHandAction;

    protected final IBjEngine engine = BjGame.engine();
    protected final EngineModel engineModel = BjGame.engine().getModel();
    protected final BooleanProperty turboProperty = BjGame.settings().getTurboProperty();
    /**
     * A per-player flag. onInsuranceError sets it to true after handling an error as a success,
     * which makes the next onInsuranceSuccess for that player skip scoring; onInsuranceSuccess
     * then resets it to false.
     */
    protected final Map<Integer, Boolean> playerToProcessedInsuranceMap = new HashMap<>();

    @Override
    protected void initInternal(BjView view, DynamicFactory<IAnimator> animatorFactory,
                                DynamicFactory<IDynamicController> controllerFactory) {
        // Each controller is looked up by string key and cast to its interface; a factory entry of
        // another type fails here with a ClassCastException.
        betController = (IBetController) controllerFactory.get("bet");
        betPanelController = (IBetPanelController) controllerFactory.get("bet_panel");
        buttonsController = (IButtonsController) controllerFactory.get("buttons");
        dealController = (IDealController) controllerFactory.get("deal");
        gameFlowController = (IGameFlowController) controllerFactory.get("game_flow");
        notifyController = (INotifyController) controllerFactory.get("notify");
        scoreController = (IScoreController) controllerFactory.get("score");
        tableController = (ITableController) controllerFactory.get("table");
        insuranceController = (IInsuranceController) controllerFactory.get("insurance");
        playNextHandAction = createPlayNextHandAction();
        betPlaceWidgets = view.betPlaces();
    }


    protected Runnable createPlayNextHandAction() {
        return new Runnable() {
            @Override
            public void run() {
                gameFlowController.playNextHand();
            }
        };
    }

    public void onDeal(List<CardModel> cards) {
        // prepareDealing runs before switchToNextActivePlayer, and the current player id is read
        // only after the switch, so the first card goes to the newly active player.
        GameContext.releaseUI();
        tableController.prepareDealing(cards);
        notifyController.dealingCardsMessage();
        gameFlowController.switchToNextActivePlayer();
        tableController.dealCard(engineModel.getCurrentPlayerId());
    }

    @Override
    public void onStand() {
        gameFlowController.playNextHand();
    }

    @Override
    public void onHit(Card card) {
        // Buttons are hidden before the card animates. Player and hand ids are captured now, but
        // scoring waits for the dealSingleCard callback, so it sees the dealt card.
        buttonsController.setButtonsVisible(false);
        int playerId = engineModel.getCurrentPlayerId();
        int handId = engineModel.getCurrentActiveHand().getId();
        tableController.dealSingleCard(playerId, handId, card, new Runnable() {
            @Override
            public void run() {
                scoreController.processScore();
            }
        });
    }

    @Override
    public void onDoubleHand(Card card) {
        // Same deal-then-score sequence as onHit, except the buttons are not hidden here.
        int playerId = engineModel.getCurrentPlayerId();
        int handId = engineModel.getCurrentActiveHand().getId();
        tableController.dealSingleCard(playerId, handId, card, new Runnable() {
            @Override
            public void run() {
                scoreController.processScore();
            }
        });
    }

    @Override
    public void onSplit(List<Card> cards) {
        // The bet panel is refreshed before the split animation; the active hand is updated only
        // in the completion callback, through onSplitAnimationEnd.
        betPanelController.update();
        tableController.split(engineModel.getCurrentPlayerId(), cards, new Runnable() {
            @Override
            public void run() {
                onSplitAnimationEnd();
            }
        });
    }

    protected void onSplitAnimationEnd() {
        Player player = engineModel.getCurrentPlayer();
        // After a split, the model's active hand is realigned with the player's current hand
        // before scoring, so the score is computed for the right hand.
        engineModel.setCurrentActiveHand(player.getCurrentHand());
        scoreController.processScore();
    }

    public void onDealFailed(Throwable t) {
        // revertPrevRoundItem runs before setPrevLastBets, which then reads the round item from
        // before the previous one to restore each widget's last bet.
        GameContext.releaseUI();
        dealController.onDealFailed(t);
        engineModel.revertPrevRoundItem();
        setPrevLastBets();
    }

    private void setPrevLastBets() {
        // Does nothing without an earlier round item. Otherwise it saves only bets known to the
        // model and present in the map; for example, widgets for bets 1, 2 and 3 with a map
        // holding 1 and 3 save the totals for 1 and 3 only.
        if (engineModel.getBeforePrevRoundItem() != null) {
            BetUnitsMap betUnitsMap = engineModel.getBeforePrevRoundItem().getBetMap();
            for (BjBetPlaceWidget betPlace : betPlaceWidgets) {
                int betId = betPlace.getBetId();
                if (engineModel.getBetPlace(betId) != null && betUnitsMap.containsKey(betId)) {
                    betPlace.saveLastBet(betUnitsMap.get(betId).getTotalBet());
                }
            }
        }
    }

    @Override
    public void onLocalInsuranceAccept(long bet, int playerId) {
        // Marking the player with 8 is what onInsuranceError later uses to find the players whose
        // insurance bets must be undone.
        engineModel.getPlayer(playerId).setInsuranceActionId(8);
        BetUnit addUnit = new BetUnit(bet, null);
        betController.addChips(engineModel.getInsuranceBetId(), addUnit, playNextHandAction);
    }

    @Override
    public void onInsuranceSuccess() {
        Player player = engineModel.getCurrentPlayer();
        // Scoring runs only when the current bet has no double action bet and no earlier error has
        // marked this player as already handled; the flag is then cleared either way.
        player.setInsuranceActionId(-2);
        if (!player.getCurrentBet().hasDoubleActionBet() && !isFailedInsuranceProcessed(player.getId())) {
            processScoreOnInsuranceSuccess(player);
        }
        playerToProcessedInsuranceMap.put(player.getId(), false);
    }

    protected boolean isFailedInsuranceProcessed(int player) {
        // The first query for a player records false and returns false, so an unknown player
        // counts as not yet handled.
        boolean result = false;
        if (playerToProcessedInsuranceMap.containsKey(player)) {
            result = playerToProcessedInsuranceMap.get(player);
        } else {
            playerToProcessedInsuranceMap.put(player, false);
        }
        return result;
    }

    protected void processScoreOnInsuranceSuccess(Player player) {
        // On a main hand where hasNoSideBetWin is true, side bet wins are shown first and scoring
        // waits for that animation; any other case scores at once.
        if (player.getCurrentHandType().isMain() && player.hasNoSideBetWin()) {
            tableController.showSideBetsWin(player, new Runnable() {
                @Override
                public void run() {
                    scoreController.processScore();
                }
            });
        } else {
            scoreController.processScore();
        }
    }

    @Override
    public void onInputError(int actionId) {
        // Action ids 8 and 10 go to insurance error handling. For the others, ids 4 and 5 undo the
        // engine's last bet, and then the hand buttons are shown again for the current hand.
        if (8 == actionId || 10 == actionId) {
            onInsuranceError();
        } else {
            if (4 == actionId) {
                undoBettingInput(engineModel.undoBet().getBetMap());
            }

            if (5 == actionId) {
                // The undo is run with turbo forced on, and the previous value is restored
                // afterwards; for example, false becomes true for the undo and then false again.
                boolean turbo = turboProperty.getValue();
                turboProperty.setValue(true);

                undoBettingInput(engineModel.undoBet().getBetMap());

                turboProperty.setValue(turbo);
            }
            buttonsController.showHandButtons(engineModel.getCurrentActiveHand());
        }
    }

    protected void onInsuranceError() {
        int lastPlayerWithUserActions = engineModel.getLastPlayerWithUserActions();
        int currentPlayerId = engineModel.getCurrentPlayerId();

        // If the last player with user actions is at or after the current player (for example,
        // last 2 and current 1), the error is treated as a success. The true flag is written after
        // onInsuranceSuccess returns, because that call resets it to false.
        if (lastPlayerWithUserActions >= currentPlayerId) {
            onInsuranceSuccess();
            playerToProcessedInsuranceMap.put(currentPlayerId, true);
        } else {
            // Otherwise, every player marked 8 has their insurance bet undone; the amounts are
            // summed into one unit and undone as a single insurance bet, the deal state is set
            // back to "insurance", and the hand is played again.
            BetUnit undoBetUnit = new BetUnit();
            for (Player player : engineModel.getPlayers()) {
                if (player.getInsuranceActionId() == 8) {
                    BetUnit undoPlayerBet = engineModel.undoInsuranceBet(player.getId());
                    if (undoPlayerBet != null) {
                        undoBetUnit.addBet(undoPlayerBet);
                    }
                }
            }
            undoBettingInput(BetUnitsMap.withBetUnit(engineModel.getInsuranceBetId(), undoBetUnit));
            BjGame.state().setDealState("insurance");
            insuranceController.reset();
            gameFlowController.playHand();
        }
    }

    protected void undoBettingInput(BetUnitsMap undoBets) {
        // The panel is refreshed and the chips are removed before the regular bet amount of the
        // undone map is returned to the balance.
        betPanelController.update();
        betController.undoBet(undoBets);
        engine.getBalanceManager().returnBet(undoBets.getRegularBet());
    }
}
