/*
 * Starts and ends a deal round. deal() first runs the isDealAllowed checks and shows a popup or
 * notice for the first one that fails. When the deal is allowed, onDealAllowed blocks the UI,
 * advances the deal state, saves bets through prepareDeal and asks the round processor to deal.
 * The round closes through onDealFinished, or through onDealFailed on error; both run onDealEnd to
 * refresh balance and platform state and clear the engine, then reset the notify, insurance and
 * table views. Collaborating controllers are looked up by key in initInternal, which must run
 * first because every other method uses them.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.deal;

import com.bralevo.ngm.games.common.core.context.Analytics;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common.table.card.model.engine.IBjEngine;
import com.bralevo.ngm.games.common.table.card.model.state.BjGameState;
import com.bralevo.ngm.games.common.table.card.net.roundprocessor.IBjRoundProcessor;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.controller.BaseDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.controller.autoplay.IAutoplayController;
import com.bralevo.ngm.games.common.table.card.ui.controller.bet.IBetController;
import com.bralevo.ngm.games.common.table.card.ui.controller.betpanel.IBetPanelController;
import com.bralevo.ngm.games.common.table.card.ui.controller.buttons.IButtonsController;
import com.bralevo.ngm.games.common.table.card.ui.controller.gc.IGcController;
import com.bralevo.ngm.games.common.table.card.ui.controller.insurance.IInsuranceController;
import com.bralevo.ngm.games.common.table.card.ui.controller.notify.INotifyController;
import com.bralevo.ngm.games.common.table.card.ui.controller.table.ITableController;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.log.Logger;

import java.util.List;

public class DealController extends BaseDynamicController implements IDealController {

    protected IAutoplayController autoplayController;
    protected IBetController betController;
    protected IBetPanelController betPanelController;
    protected IButtonsController buttonsController;
    protected IGcController gcController;
    protected IInsuranceController insuranceController;
    protected INotifyController notifyController;
    protected ITableController tableController;
    
    protected final PlatformMessenger cp = GameContext.cp();
    protected final IBjEngine engine = BjGame.engine();
    protected final EngineModel engineModel = engine.getModel();
    protected final BjGameState gameState = BjGame.state();
    protected final IBjRoundProcessor roundProcessor = BjGame.roundProcessor();
    /**
     * Read once at construction and used to block the UI while the server is expected to answer.
     */
    protected final int serverDelay = BjGame.config().getAwaitingServerDelay();

    @Override
    protected void initInternal(BjView view, DynamicFactory<IAnimator> animators, DynamicFactory<IDynamicController> controllers) {
        autoplayController = controllers.get("autoplay");
        betController = controllers.get("bet");
        betPanelController = controllers.get("bet_panel");
        buttonsController = controllers.get(IButtonsController.TYPE);
        gcController = controllers.get("golden_chips");
        insuranceController = controllers.get("insurance");
        notifyController = controllers.get("notify");
        tableController = controllers.get("table");
    }

    /**
     * Update state: updates active players, and saves bets.
     */
    @Override
    public void prepareDeal() {
        // Active players and the previous-round snapshot are updated before bets are saved, so the
        // saved bets match the players taking part.
        engineModel.updateActivePlayers();
        engineModel.saveBeforePrevRoundItem();
        engine.saveBets();
        tableController.onDealStart();
        cp.sendGameBusyRequest(true);
    }
    
    @Override
    public void deal() {
        if (isDealAllowed()) {
            onDealAllowed();
        } else {
            // A refused deal changes no state, but buttons are refreshed so they still match the
            // current state.
            buttonsController.update();
        }
    }
    
    /**
     * Checks run in order and only the first failing one is reported, e.g. a side bet without a
     * main bet shows the popup even if limits are also exceeded. Returns true only when all checks
     * pass and no round is playing; while a round plays it returns false silently.
     */
    protected boolean isDealAllowed(){
        boolean dealAllowed = false;
        List<Integer> emptyMainWithSideBets = engineModel.getEmptyMainBetsWithSideBet();
        if (!emptyMainWithSideBets.isEmpty()) {
            tableController.showEmptyMainBetPopup(betController.getBetPlaces(emptyMainWithSideBets));
        } else if (engineModel.isNoBetPlaced()) {
            notifyController.emptyMainBets(betController.getBetPlaces(engineModel.getMainBets()));
        } else if (engineModel.hasExceedLimitsBets()) {
            notifyController.exceedPlaceLimits(false);
        } else if (!gameState.isPlayingRound()) {
            dealAllowed = true;
        }
        return dealAllowed;
    }
    
    protected void onDealAllowed(){
        Analytics.log("deal", "Click");
        betPanelController.updateBet(engine.getModel().getTotalBet());
        cp.sendSetUiElementsStateRequest(true, false);
        cp.sendGameBusyRequest(true);
        GameContext.blockUI(serverDelay);
        // The deal state advances before buttonsController.update() so the buttons are resolved
        // for the new state.
        gameState.nextDealState();
        buttonsController.update();
        prepareDeal();
        // The deal request goes last, after UI, state, bets and table have been prepared.
        roundProcessor.deal();
    }

    @Override
    public void onDealFailed(Throwable cause) {
        Logger.error("[DealController] onRoundFailure ", cause);
        autoplayController.onDealFailed();
        // Gc bets are returned before onDealFinished, whose onDealEnd calls engine.clear().
        engine.returnGcBets();
        onDealFinished();
        buttonsController.update();
    }

    @Override
    public void onDealFinished() {
        onDealEnd();
        // resets win label
        notifyController.showWin(0, null);
        // The round is marked finished before the place-your-bets message and the resets that
        // follow.
        gameState.onRoundFinish();
        notifyController.placeYourBetsMessage();
        insuranceController.reset();
        tableController.onDealFinished();
        cp.sendGameBusyRequest(false);
        engineModel.resetBetPlacesToRemoveGc();
    }
    
    protected void onDealEnd(){
        Events.fire(new UpdateBalanceEvent());
        cp.sendGameBusyRequest(false);
        // Gc totals are read before engine.clear() below empties the engine.
        cp.setGoldenChips(engine.getModel().getTotalGcMap());
        // The second flag is false while autoplay runs.
        cp.sendSetUiElementsStateRequest(true, !gameState.isAutoplay());
        cp.animationFinished();
        engine.clear();
        betPanelController.update();
    }
    
}
