/*
 * Steps a round through its deal states one hand at a time. playNextHand moves to the next hand
 * with setNextHandAndState, advancing the deal state when the dealer is active, then playHand
 * dispatches on the state name to dealing, insurance, player hands, dealer play, result checks,
 * dealer clear-up or win collection. Each step hands off to another controller, a table animation
 * or the round processor. Player switching walks the active players and falls back to the dealer
 * when none remain. clearWin ends the round through the deal controller once the wins are
 * collected.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.gameflow;

import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common.table.card.model.engine.IBjEngine;
import com.bralevo.ngm.games.common.table.card.model.engine.balance.IBalanceManager;
import com.bralevo.ngm.games.common.table.card.model.engine.calculator.IWinCalculator;
import com.bralevo.ngm.games.common.table.card.model.player.Hand;
import com.bralevo.ngm.games.common.table.card.model.player.Player;
import com.bralevo.ngm.games.common.table.card.model.settings.BjSettings;
import com.bralevo.ngm.games.common.table.card.model.state.BjGameState;
import com.bralevo.ngm.games.common.table.card.net.roundprocessor.BjRoundProcessor;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.controller.BaseDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.controller.action.IActionController;
import com.bralevo.ngm.games.common.table.card.ui.controller.buttons.IButtonsController;
import com.bralevo.ngm.games.common.table.card.ui.controller.deal.IDealController;
import com.bralevo.ngm.games.common.table.card.ui.controller.insurance.IInsuranceController;
import com.bralevo.ngm.games.common.table.card.ui.controller.notify.INotifyController;
import com.bralevo.ngm.games.common.table.card.ui.controller.score.IScoreController;
import com.bralevo.ngm.games.common.table.card.ui.controller.table.ITableController;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;

public class GameFlowController extends BaseDynamicController implements IGameFlowController {

    protected IActionController actionController;
    protected IButtonsController buttonsController;
    protected IDealController dealController;
    protected IInsuranceController insuranceController;
    protected INotifyController notifyController;
    protected IScoreController scoreController;
    protected ITableController tableController;
    
    protected final IBjEngine engine = BjGame.engine();
    protected final IWinCalculator winCalculator = BjGame.engine().getWinCalculator();
    protected final EngineModel engineModel = BjGame.engine().getModel();
    protected final BjGameState gameState = BjGame.state();
    protected final BjSettings settings = BjGame.settings();

    @Override
    protected void initInternal(BjView view, DynamicFactory<IAnimator> animators, DynamicFactory<IDynamicController> controllers) {
        actionController = controllers.get("action");
        buttonsController = controllers.get(IButtonsController.TYPE);
        dealController = controllers.get(IDealController.TYPE);
        insuranceController = controllers.get("insurance");
        notifyController = controllers.get("notify");
        scoreController = controllers.get("score");
        tableController = controllers.get("table");
    }
    
    @Override
    public void playNextHand() {
        // The hand and state advance first so that playHand dispatches on the updated state.
        setNextHandAndState();
        playHand();
    }

    @Override
    public void switchToNextActivePlayer() {
        // The leaving player's current hand is reset. Its last deal state is recorded only while
        // the dealer is not active.
        int currentPlayerId = engineModel.getCurrentPlayerId();
        engineModel.getBasePlayer(currentPlayerId).resetCurrentHand();
        if (!engineModel.isDealerActive()) {
            updatePlayerLastDealState(currentPlayerId);
        }
        checkAndSwitchNextActivePlayer();
    }
    
    /**
     * When no active player is left, the active list is recomputed and the dealer becomes current.
     */
    protected void checkAndSwitchNextActivePlayer(){
        if (engineModel.hasNextActivePlayer()) {
            engineModel.setCurrentPlayerId(engineModel.nextActivePlayerId());
        } else {
            engineModel.updateActivePlayers();
            engineModel.setCurrentPlayerId(engineModel.getDealerId());
        }
    }
    
    /**
     * The stored state is replaced only when gameState.isDealStatePassed accepts the player's
     * previous value.
     */
    protected void updatePlayerLastDealState(int playerId){
        Player player = engineModel.getPlayer(playerId);
        if (gameState.isDealStatePassed(player.getLastDealState())) {
            player.setLastDealState(gameState.getDealState());
        }
    }
    
    @Override
    public void switchToNextActivePlayerHand() {
        engineModel.switchToNextHand();
    }

    /**
     * Does nothing during "dealing". Otherwise, when the dealer is active, the deal state advances
     * once, buttons are hidden and play passes to the next player. The current hand is then
     * unfocused and play moves to the next hand. If no hand is found, the method switches player
     * and calls itself again until a current active hand exists or the state becomes "dealing".
     */
    @Override
    public void setNextHandAndState() {
        if (!"dealing".equals(gameState.getDealState())) {
            if (engineModel.isDealerActive()) {
                gameState.nextDealState();
                buttonsController.setButtonsVisible(false);
                switchToNextActivePlayer();
            }
            Hand currentHand = engineModel.getCurrentActiveHand();
            if (currentHand != null) {
                tableController.deactivateAndSwitchHandFocus(currentHand.getId(), false);
            }
            switchToNextActivePlayerHand();
            if (engineModel.getCurrentActiveHand() == null) {
                switchToNextActivePlayer();
                setNextHandAndState();
            }
        }
    }

    @Override
    public void playHand() {
        // States not listed here, such as "place_your_bets", fall through with no action.
        final String dealState = gameState.getDealState();

        if ("dealing".equals(dealState)) {
            dealing();
        } else if ("insurance".equals(dealState)) {
            insurance();
        } else if ("playing_hands".equals(dealState)) {
            playingHands();
        } else if ("playing_dealer".equals(dealState)) {
            playingDealer();
        } else if ("checking_player".equals(dealState)) {
            checkingResults();
        } else if ("clear_dealer".equals(dealState)) {
            clearDealer();
        } else if ("clear_win".equals(dealState)) {
            clearWin();
        }
    }

    /**
     * When the current player's main hand has already been dealt, the early win is shown first and
     * the next card is dealt in its callback; otherwise the card is dealt at once.
     */
    protected void dealing() {
        final int currentPlayerId = engineModel.getCurrentPlayerId();
        int origHandId = engineModel.getMainHandId(currentPlayerId);
        if (engineModel.isHandDealt(origHandId)) {
            tableController.showEarlyWin(currentPlayerId, origHandId, new Runnable() {
                @Override
                public void run() {
                    dealNextCard();
                }
            });
        } else {
            dealNextCard();
        }
    }

    /**
     * When the dealer cannot offer insurance, play moves to the next hand. When it can, insurance
     * is checked only if the "insurance" setting is on and the current player is insurable;
     * otherwise it is declined automatically.
     */
    protected void insurance() {
        if (engineModel.getDealer().isInsurancePossible()) {
            if (settings.getItemValue("insurance") && engineModel.isCurrentPlayerInsurable()) {
                actionController.checkInsurance();
            } else {
                actionController.declineInsurance();
            }
        } else {
            playNextHand();
        }
    }
    
    protected void playingHands() {
        insuranceController.sendInsurance();
    }
    
    protected void playingDealer() {
        buttonsController.setButtonsVisible(false);
        // The cast requires BjGame.roundProcessor() to be a BjRoundProcessor; any other type
        // throws ClassCastException.
        final BjRoundProcessor clientRoundProcessor = (BjRoundProcessor) BjGame.roundProcessor();
        clientRoundProcessor.getRoundHandler().run();
    }
    
    /**
     * While the dealer is inactive, the current hand's win is shown; once the dealer is active,
     * play advances to the next hand and state.
     */
    protected void checkingResults() {
        if (!engineModel.isDealerActive()) {
            clearNextHand();
        } else {
            // dealer is active: move on to the next hand and state
            playNextHand();
        }
    }

    /**
     * Deals next card: switches active player, then deals a card to the
     * active player.
     */
    protected void dealNextCard() {
        switchToNextActivePlayer();
        tableController.dealCard(engineModel.getCurrentPlayerId());
    }
    
    /**
     * Expects a current active hand and a current bet, since getId is called on both directly.
     */
    protected void clearNextHand() {
        int playerId = engineModel.getCurrentPlayerId();
        final int handId = engineModel.getCurrentActiveHand().getId();
        int betId = engineModel.getCurrentPlayer().getCurrentBet().getId();
        tableController.showHandWin(playerId, handId, betId);
    }

    protected void clearDealer() {
        // The dealer is made the current player before its hand is cleared.
        engineModel.setCurrentPlayerId(engineModel.getDealerId());
        tableController.clearHand(engineModel.getDealer().getHand().getId());
    }

    protected void clearWin() {
        IBalanceManager balanceManager = engine.getBalanceManager();
        // The win is shown before it is added to the balance. The deal is finished and buttons
        // updated only in the callback, after the win bets are collected.
        notifyController.showWin(balanceManager.getCurrentWin(), null);
        balanceManager.addWinToBalance();
        tableController.collectWin(winCalculator.getWinBetIds(), new Runnable() {
            @Override
            public void run() {
                dealController.onDealFinished();
                buttonsController.update();
            }
        });
    }
    
}
