/*
 * Turns button clicks, bet-place pointer input and insurance choices into engine bet operations
 * and round-processor calls, then refreshes the sibling controllers. initInternal looks up the
 * sibling controllers by key, gives the buttons controller a map of named click actions, and
 * attaches click and hold handlers to each interactive bet place. Bet operations follow one
 * pattern: call the engine and read the BetActionResult it returns. On success the code updates
 * deal state, panels and chip animations; on failure processBetResult shows a notice and re-shows
 * the buttons. For a missing suitable golden chip, a retry runnable runs the same operation again
 * with REPLACE_GC.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.action;

import com.bralevo.ngm.games.common.core.context.Analytics;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.table.card.audio.BjSound;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common.table.card.model.config.item.table.TableConfig;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common.table.card.model.engine.IBjEngine;
import com.bralevo.ngm.games.common.table.card.model.player.Hand;
import com.bralevo.ngm.games.common.table.card.model.player.Player;
import com.bralevo.ngm.games.common.table.card.model.settings.BjSettings;
import com.bralevo.ngm.games.common.table.card.model.state.BjGameState;
import com.bralevo.ngm.games.common.table.card.net.roundprocessor.IBjRoundProcessor;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.controller.BaseDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.controller.bet.IBetController;
import com.bralevo.ngm.games.common.table.card.ui.controller.betpanel.IBetPanelController;
import com.bralevo.ngm.games.common.table.card.ui.controller.buttons.IButtonsController;
import com.bralevo.ngm.games.common.table.card.ui.controller.deal.IDealController;
import com.bralevo.ngm.games.common.table.card.ui.controller.gameflow.IGameFlowController;
import com.bralevo.ngm.games.common.table.card.ui.controller.gc.IGcController;
import com.bralevo.ngm.games.common.table.card.ui.controller.insurance.IInsuranceController;
import com.bralevo.ngm.games.common.table.card.ui.controller.notify.INotifyController;
import com.bralevo.ngm.games.common.table.card.ui.controller.round.IRoundController;
import com.bralevo.ngm.games.common.table.card.ui.controller.score.IScoreController;
import com.bralevo.ngm.games.common.table.card.ui.controller.table.ITableController;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common.table.card.ui.utils.UiUtils;
import com.bralevo.ngm.games.common.table.card.ui.widget.BjBetPlaceWidget;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnitsMap;
import com.bralevo.ngm.games.common.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.PointerActionEvent;
import com.bralevo.utils.concurrent.Handler;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionController extends BaseDynamicController implements IActionController {
    /**
     * Passed to the engine's rebet and double calls. The true value is used only by retry
     * runnables, which processBetResult hands on only for NO_SUITABLE_GC.
     */
    protected static final boolean REPLACE_GC = true;
    protected static final boolean DO_NOT_REPLACE_GC = false;

    protected static final boolean SCORE_NOT_CHECKED = false;
    /**
     * Chooses whether rebet ends by dealing (nextStateRebetAndDeal) or only redraws the placed
     * bets (updatePlacedBets).
     */
    protected static final boolean WITHOUT_DEAL = false;
    protected static final boolean WITH_DEAL = true;

    protected final IBjEngine engine;
    protected final EngineModel engineModel;
    protected final IBjRoundProcessor roundProcessor;
    protected final BjGameState gameState;

    protected final BjSettings settings;
    protected final RulesConfig rulesConfig;
    protected final TableConfig tableConfig;

    /**
     * Keyed by bet id and filled in initInternal; isNotAllowedSubtractBet reads the widget here to
     * check that its chips are visible.
     */
    protected Map<Integer, BjBetPlaceWidget> betPlaceMap;

    protected INotifyController notifyController;
    protected IDealController dealController;
    protected IBetController betController;
    protected IBetPanelController betPanelController;
    protected IButtonsController buttonsController;
    protected IGameFlowController gameFlowController;
    protected IGcController gcController;
    protected IInsuranceController insuranceController;
    protected IScoreController scoreController;
    protected ITableController tableController;
    protected IRoundController roundController;

    /**
     * Built once in initInternal. The "split" button runs it only after the table has focused the
     * current player.
     */
    protected Runnable splitAction;
    protected Runnable playNextHandAction;

    /**
     * One value shared by every bet place. The pointer handler writes it and the click handler
     * reads it, so the pointer event must arrive before the click. It starts at 0, so a click
     * before any pointer event counts as a left click and places a bet.
     */
    protected int lastMouseButtonOnBet;

    /**
     * Every dependency comes from the global BjGame, so its engine, state, settings and config
     * must be ready before construction. The config items are fetched by key and cast to their
     * types.
     */
    public ActionController() {
        this.engine = BjGame.engine();
        this.engineModel = engine.getModel();
        this.roundProcessor = BjGame.roundProcessor();
        this.gameState = BjGame.state();

        this.settings = BjGame.settings();
        this.rulesConfig = (RulesConfig) BjGame.configItem("rules");
        this.tableConfig = (TableConfig) BjGame.configItem("table");
    }

    @Override
    protected void initInternal(BjView view,
                                DynamicFactory<IAnimator> animators,
                                DynamicFactory<IDynamicController> controllers) {
        // Every sibling controller used by the actions comes from these lookups, so no action or
        // handler may run before initInternal has finished.
        betController = (IBetController) controllers.get("bet");
        betPanelController = (IBetPanelController) controllers.get("bet_panel");
        buttonsController = (IButtonsController) controllers.get("buttons");
        dealController = (IDealController) controllers.get("deal");
        gameFlowController = (IGameFlowController) controllers.get("game_flow");
        gcController = (IGcController) controllers.get("golden_chips");
        insuranceController = (IInsuranceController) controllers.get("insurance");
        notifyController = (INotifyController) controllers.get("notify");
        scoreController = (IScoreController) controllers.get("score");
        tableController = (ITableController) controllers.get("table");
        roundController = (IRoundController) controllers.get("round");

        // The click map's runnables read fields only when clicked. Assigning playNextHandAction
        // and splitAction after configure therefore only matters if a click could arrive during
        // init.
        buttonsController.configure(
                createClickActionsMap(),
                createHoldActionsMap()
        );
        playNextHandAction = createPlayNextHandAction();
        splitAction = createSplitAction();

        List<BjBetPlaceWidget> betPlaces = view.betPlaces();
        betPlaceMap = collectBetPlaceWidgets(betPlaces);
        configureBets(betPlaces);
    }

    protected Map<Integer, BjBetPlaceWidget> collectBetPlaceWidgets(List<BjBetPlaceWidget> betPlaces) {
        return UiUtils.collectBetPlaceWidgets(betPlaces);
    }

    protected Runnable createPlayNextHandAction() {
        return new Runnable() {
            @Override
            public void run() {
                gameFlowController.playNextHand();
            }
        };
    }

    protected Runnable createSplitAction() {
        return new Runnable() {
            @Override
            public void run() {
                split();
            }
        };
    }

    protected void configureBets(List<BjBetPlaceWidget> betPlaces) {
        // The same hold delay from the chips config is applied to every interactive bet place.
        int holdDelay = BjGame.config().getChips().getHoldDelay();

        for (BjBetPlaceWidget betPlace : betPlaces) {
            int id = betPlace.getBetId();
            // Bet places the table config marks as non-interactive get no handlers, so clicks and
            // holds on them do nothing.
            if (tableConfig.isInteractiveBetPlace(id)) {
                addRegistration(
                        betPlace.addEventHandler(PointerActionEvent.class, new Handler<PointerActionEvent>() {
                            @Override
                            public void handle(PointerActionEvent event) {
                                // A null event leaves the last recorded button unchanged.
                                if (event != null) {
                                    lastMouseButtonOnBet = event.mouseButton();
                                }
                            }
                        })
                );
                addRegistration(
                        betPlace.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                            @Override
                            public void handle(ClickEvent event) {
                                onBetPlaceClick(id);
                            }
                        }));

                // Holding a bet place for holdDelay asks to clear that place's whole bet
                // (clearBet), rather than removing one chip.
                betPlace.setHoldHandler(new Handler<Void>() {
                    @Override
                    public void handle(Void event) {
                        clearBet(id);
                    }
                }, holdDelay);
            }
        }
    }

    /**
     * Any other button value leaves the bet unchanged.
     */
    protected void onBetPlaceClick(int betId) {
        // 0 - left mouse button, 2 - right mouse button
        if (lastMouseButtonOnBet == 0) {
            placeBet(betId);
        } else if (2 == lastMouseButtonOnBet) {
            subtractBet(betId);
        }
    }

    /**
     * The engine is asked first. onBetPlaceChanged refreshes the UI or reports the error, and the
     * analytics entry and chip animation happen only on success.
     */
    protected void placeBet(int betId) {
        ChipData chipData = tableController.getSelectedChipData();
        BetActionResult result = engine.addBet(betId, chipData);
        onBetPlaceChanged(result, betId);

        if (result.isOk()) {
            Analytics.log("bet", "Click", String.valueOf(betId), chipData.getValue().longValue());
            betController.placeBet(betId);
        }
    }

    protected void subtractBet(int betId) {
        // Removing is skipped silently when the engine holds no bet here or the place's chips are
        // hidden.
        if (isNotAllowedSubtractBet(betId)) return;

        ChipData chipData = tableController.getSelectedChipData();
        BetActionResult result = engine.subtractBet(betId, chipData);
        onBetPlaceChanged(result, betId);

        if (result.isOk()) {
            // A BetUnit holding just the selected chip describes the amount taken off, so the chip
            // animation removes exactly that chip.
            BetUnit undoUnit = new BetUnit();
            undoUnit.addBet(chipData);
            betController.undoBet(betId, undoUnit, tableController.getSelectedChipCopy());
            gcController.updateAvailableGc();
            updateStateAndUI();
            BjSound.ChipOnChip.play();
        }
    }

    protected boolean isNotAllowedSubtractBet(int betId) {
        return !engineModel.hasBet(betId) || !betPlaceMap.get(betId).getChips().isVisible();
    }

    /**
     * On success the state returns to "place_your_bets". On failure no retry action is passed, so
     * a NO_SUITABLE_GC popup from a single click gets no replace option.
     */
    protected void onBetPlaceChanged(BetActionResult result, int betId) {
        if (result.isOk()) {
            gameState.setDealState("place_your_bets");
            betPanelController.update();
            buttonsController.update();
        } else {
            processBetResult(result, null);
        }
    }

    /**
     * Keys are the button action names the buttons controller looks up. "empty" maps to a no-op so
     * a button with that action does nothing.
     */
    protected Map<String, Runnable> createClickActionsMap() {
        Map<String, Runnable> map = new HashMap<String, Runnable>();

        map.put("deal", new Runnable() {
            @Override
            public void run() {
                deal();
            }
        });
        // The double and rebet actions start without golden-chip replacement. Their failure path
        // retries with replacement.
        map.put("double_bet", new Runnable() {
            @Override
            public void run() {
                doubleBet(DO_NOT_REPLACE_GC);
            }
        });
        map.put("double_and_deal", new Runnable() {
            @Override
            public void run() {
                doubleAndDeal(DO_NOT_REPLACE_GC);
            }
        });
        map.put("double_hand", new Runnable() {
            @Override
            public void run() {
                doubleHand();
            }
        });
        map.put("hit", new Runnable() {
            @Override
            public void run() {
                hit();
            }
        });
        map.put("stand", new Runnable() {
            @Override
            public void run() {
                stand();
            }
        });
        map.put("split", new Runnable() {
            @Override
            public void run() {
                focusPlayerAndPerform(splitAction);
            }
        });
        map.put("accept", new Runnable() {
            @Override
            public void run() {
                checkAndAcceptInsurance();
            }
        });
        map.put("decline", new Runnable() {
            @Override
            public void run() {
                checkAndDeclineInsurance();
            }
        });
        map.put("rebet", new Runnable() {
            @Override
            public void run() {
                rebet(WITHOUT_DEAL, DO_NOT_REPLACE_GC);
            }
        });
        map.put("rebet_and_deal", new Runnable() {
            @Override
            public void run() {
                rebetAndDeal();
            }
        });
        map.put("clear_bets", new Runnable() {
            @Override
            public void run() {
                clearBets();
            }
        });
        map.put("undo", new Runnable() {
            @Override
            public void run() {
                undoBet();
            }
        });
        map.put("empty", new Runnable() {
            @Override
            public void run() {
            }
        });

        return map;
    }

    /**
     * No hold actions are configured here.
     */
    protected Map<String, Runnable> createHoldActionsMap() {
        return Collections.emptyMap();
    }


    protected void deal() {
        dealController.deal();
    }

    /**
     * Buttons are disabled first. If the dealer is already active or no hand is active, nothing is
     * sent and the buttons stay disabled.
     */
    protected void stand() {
        disableButtons();

        final Hand activeHand = engineModel.getCurrentActiveHand();

        if (!engineModel.isDealerActive() && activeHand != null) {
            final int handPoints = activeHand.getScore().getPoints();
            // Example: with a stand-confirm score of 12 and warnings on, standing on 11 asks for
            // confirmation, while standing on 15 goes straight to the round processor. Declining
            // runs createNoAction.
            if (handPoints <= rulesConfig.getStandConfirmScore() && isWarningsEnabled()) {
                notifyController.confirmStand(handPoints, new Runnable() {
                    @Override
                    public void run() {
                        roundProcessor.stand();
                    }
                }, createNoAction());
            } else {
                roundProcessor.stand();
            }
        }
    }

    protected boolean isWarningsEnabled() {
        return settings.getWarningsEnabledProperty().getValue();
    }

    /**
     * The hit is sent at once or after confirmation, depending on the hand's lower total (see
     * confirmAction).
     */
    protected void hit() {
        confirmAction(new Runnable() {
            @Override
            public void run() {
                roundProcessor.hit();
            }
        });
    }

    protected void doubleHand() {
        confirmAction(getDoubleHandAction());
    }

    /**
     * Doubles the current player's current bet place in the engine. The round processor is told
     * only after the added chips finish animating.
     */
    protected Runnable getDoubleHandAction() {
        return new Runnable() {
            @Override
            public void run() {
                int betId = engineModel.getCurrentPlayer().getCurrentBet().getId();
                BetActionResult result = engine.doubleBetPlace(betId);

                if (result.isOk()) {
                    buttonsController.setButtonsVisible(false);
                    betPanelController.update();
                    // Read after doubleBetPlace succeeded, so it holds the amount the double just
                    // added. Only its regular part goes to the round processor.
                    final BetUnit betAdded = engineModel.getBetPlace(betId).getDoubleActionBet();

                    Analytics.log("Double", "Click", "main", betAdded.getTotalBet());
                    betController.addChips(betId, betAdded, new Runnable() {
                        @Override
                        public void run() {
                            roundProcessor.doubleHand(betAdded.getRegularBet());
                        }
                    });
                } else {
                    processBetResult(result, null);
                }
            }
        };
    }

    protected void disableButtons() {
        disableButtonsController();
        buttonsController.setButtonsVisible(false);
    }

    /**
     * Uses the hand's lower total and >=. Example: with a hit-confirm score of 17 and warnings on,
     * a lower total of 17 asks for confirmation, while 16 runs the action at once.
     */
    protected void confirmAction(final Runnable confirmAction) {
        disableButtons();

        final int handId = engineModel.getCurrentActiveHand().getId();
        final int handScore = engineModel.getScore(handId).getLowerPoints();
        if (handScore >= rulesConfig.getHitConfirmScore() && isWarningsEnabled()) {
            notifyController.confirmHit(handScore, confirmAction, createNoAction());
        } else {
            confirmAction.run();
        }
    }

    /**
     * The decline path of confirmation dialogs. It redraws the score without voice and re-enables
     * UI elements, and passes true as the second flag only when no round is being played.
     */
    protected Runnable createNoAction() {
        return new Runnable() {
            @Override
            public void run() {
                scoreController.processScoreWithoutVoice();
                boolean notPlaying = !BjGame.state().isPlayingRound();

                GameContext.cp().sendSetUiElementsStateRequest(true, notPlaying);
            }
        };
    }

    /**
     * The table first focuses the current player, then runs the action, so it runs after the focus
     * change.
     */
    protected void focusPlayerAndPerform(Runnable action) {
        disableButtonsController();
        tableController.focusPlayer(engineModel.getCurrentPlayerId(), action);
    }

    /**
     * Splits the current player's main-hand bet place into the split hand's place. The regular
     * amount is read from the split place after the engine has filled it, and the same amount is
     * logged and sent to the round processor.
     */
    protected void split() {
        disableButtonsController();

        Player player = engineModel.getCurrentPlayer();
        int betId = player.getMainHand().getBetPlace().getId();
        int splitBetId = player.getSplitHand().getBetPlace().getId();
        BetActionResult result = engine.split(betId, splitBetId);

        if (result.isOk()) {
            final long regularBetAdded = engineModel.copyBetUnit(splitBetId).getRegularBet();
            Analytics.log("split", "Click", regularBetAdded);

            buttonsController.setButtonsVisible(false);
            roundProcessor.split(regularBetAdded);
        } else {
            processBetResult(result, null);
        }
    }

    @Override
    public void checkInsurance() {
        // Three outcomes. If insurance is not yet decided for all hands and the setting is on, the
        // player is prompted on their main hand. If it was accepted for all, it is accepted now;
        // otherwise it is declined.
        if (!insuranceController.isInsuranceAppliedForAllHands() && settings.getItemValue("insurance")) {
            final int mainHandId = engineModel.getMainHandId(engineModel.getCurrentPlayerId());
            tableController.activateAndSwitchHandFocus(mainHandId, true);
            insuranceController.notifyInsuranceAvailable();
            buttonsController.update();
            buttonsController.setDisabled(false);
        } else if (insuranceController.isAcceptedForAll()) {
            acceptInsurance();
        } else {
            declineInsurance();
        }
    }

    /**
     * Insures the current player with the configured bet multiplier. On failure the insurance
     * controller is reset and the main hand is focused again before the error is shown.
     */
    protected void acceptInsurance() {
        disableButtonsController();

        int currentPlayerId = engineModel.getCurrentPlayerId();
        BetActionResult result = engine.insurance(currentPlayerId, rulesConfig.getInsuranceBetMultiplier());

        if (result.isOk()) {
            notifyController.clearMessagePanel();
            betPanelController.update();
            long insuranceBet = engineModel.getPlayerInsuranceBet(currentPlayerId);
            roundProcessor.localInsuranceAccept(insuranceBet, currentPlayerId);
        } else {
            insuranceController.reset();
            final int mainHandId = engineModel.getMainHandId(engineModel.getCurrentPlayerId());
            tableController.activateAndSwitchHandFocus(mainHandId, true);
            processBetResult(result, null);
        }
    }

    /**
     * In apply-for-all mode the buttons are hidden and the choice is applied to all hands, but
     * acceptInsurance still runs for the current player in both cases.
     */
    protected void checkAndAcceptInsurance() {
        if (insuranceController.isInsuranceAppliedForAllHands()) {
            buttonsController.setButtonsVisible(false);
            insuranceController.applyForAll();
        }

        acceptInsurance();
    }

    protected void checkAndDeclineInsurance() {
        if (insuranceController.isInsuranceAppliedForAllHands()) {
            buttonsController.setButtonsVisible(false);
            // declineInsurance runs only through the callback, after the controller has declined
            // for all hands.
            insuranceController.declineForAll(new Runnable() {
                @Override
                public void run() {
                    declineInsurance();
                }
            });
        } else {
            declineInsurance();
        }
    }

    /**
     * Marks the current player as having declined, then continues the round with the next hand.
     */
    @Override
    public void declineInsurance() {
        disableButtonsController();

        int playerId = engineModel.getCurrentPlayerId();
        // 10 - insurance declined action id
        engineModel.getPlayer(playerId).setInsuranceActionId(10);
        notifyController.clearMessagePanel();
        gameFlowController.playNextHand();
    }

    protected void disableButtonsController() {
        buttonsController.setDisabled(true);
    }

    /**
     * The retry keeps the original deal flag and only switches on golden-chip replacement.
     */
    protected void rebet(final boolean deal, boolean replaceGc) {

        disableButtonsController();

        BetActionResult result = engine.rebet(replaceGc);

        if (result.isOk()) {
            if (deal) {
                Analytics.log("rebet and deal", "Click", "main", engineModel.getTotalBet());
                nextStateRebetAndDeal();
            } else {
                updatePlacedBets();
            }
        } else {
            processBetResult(result, new Runnable() {
                @Override
                public void run() {
                    rebet(deal, REPLACE_GC);
                }
            });
        }
    }

    /**
     * rebet disables the buttons controller again; setting the same disabled state twice has no
     * further effect.
     */
    protected void rebetAndDeal() {
        disableButtonsController();
        rebet(WITH_DEAL, DO_NOT_REPLACE_GC);
    }

    /**
     * The logged value is half the total bet after the operation. Example: a total of 200 logs
     * 100.
     */
    protected void doubleAndDeal(boolean replaceGc) {
        disableButtonsController();

        BetActionResult result = engine.rebetAndDouble(replaceGc);

        if (result.isOk()) {
            Analytics.log("Double and deal", "Click", "main", engineModel.getTotalBet() / 2);
            nextStateRebetAndDeal();
        } else {
            processBetResult(result, new Runnable() {
                @Override
                public void run() {
                    doubleAndDeal(REPLACE_GC);
                }
            });
        }
    }

    protected void doubleBet(boolean replaceGc) {
        disableButtonsController();

        BetActionResult result = engine.doubleBet(replaceGc);

        if (result.isOk()) {
            updatePlacedBets();
        } else {
            processBetResult(result, new Runnable() {
                @Override
                public void run() {
                    doubleBet(REPLACE_GC);
                }
            });
        }
    }

    /**
     * The deal state is advanced before the chip animation, and the deal starts only when the
     * animation completes.
     */
    protected void nextStateRebetAndDeal() {
        gameState.nextDealState();
        betController.rebet(engineModel.getNonEmptyBets(), new Runnable() {
            @Override
            public void run() {
                deal();
            }
        });
    }

    /**
     * The panel and buttons refresh after the chip animation completes, not right away.
     */
    protected void updatePlacedBets() {
        gameState.setDealState("place_your_bets");
        betController.rebet(engineModel.getNonEmptyBets(), new Runnable() {
            @Override
            public void run() {
                betPanelController.update();
                buttonsController.update();
            }
        });
    }

    /**
     * Only asks when the engine holds a bet on this place. After confirmation the engine bet is
     * cleared before the chips are removed, so the UI refresh sees the new totals.
     */
    protected void clearBet(final int betId) {
        if (engineModel.hasBet(betId)) {
            notifyController.confirmClearBet(new Runnable() {
                @Override
                public void run() {
                    engine.clearBet(betId);
                    removeChips(Collections.singletonList(betId));
                }
            }, createNoAction());
        }
    }

    @Override
    public void clearBets(List<Integer> betIds) {
        // A null or empty list leaves both engine and UI untouched.
        if (betIds == null || betIds.isEmpty()) return;

        engine.clearBets(betIds);
        removeChips(betIds);
    }

    protected void clearBets() {
        Analytics.log("Clear bets", "Click");
        final List<Integer> allBets = engineModel.getAllBets();
        clearBets(allBets);
    }

    protected void removeChips(List<Integer> betIds) {
        betController.clearBets(betIds);
        updateStateAndUI();
    }

    /**
     * When no bet remains and earlier bets exist, the state becomes "after_deal" and those last
     * bets are shown. The panels and available golden chips are refreshed in every case.
     */
    protected void updateStateAndUI() {
        if (engineModel.getTotalBet() == 0 && engineModel.hasLastBets()) {
            gameState.setDealState("after_deal");
            tableController.showLastBets(true);
        }
        betPanelController.update();
        buttonsController.update();
        gcController.updateAvailableGc();
    }

    /**
     * Does nothing when the engine has nothing to undo.
     */
    protected void undoBet() {
        if (engineModel.canUndo()) {
            BetUnitsMap betUnitsMap = engineModel.undoBet().getBetMap();
            // A single undone place is animated after its player is focused. Several places are
            // animated together with no focus change.
            if (betUnitsMap.size() == 1) {
                for (final Map.Entry<Integer, BetUnit> entry : betUnitsMap.entrySet()) {
                    // Each bet place belongs to a player; that player's seat is focused before its
                    // chips are removed.
                    int playerId = tableConfig.getPlayerIdByBetPlaceId(entry.getKey());
                    tableController.focusPlayer(playerId, new Runnable() {
                        @Override
                        public void run() {
                            betController.undoBet(entry.getKey(), entry.getValue(),
                                    tableController.getSelectedChipCopy());
                        }
                    });
                }
            } else {
                betController.undoBet(betUnitsMap);
            }

            betPanelController.update();
            buttonsController.update();
            gcController.updateAvailableGc();
        }
    }

    /**
     * Results not listed show no notice. replaceGcAction is used only for NO_SUITABLE_GC, where
     * the popup can run it to retry with replacement.
     */
    protected void processBetResult(BetActionResult result, Runnable replaceGcAction) {
        switch (result) {
            case TABLE_LIMIT_EXCEEDED:
                notifyController.exceedTableMax();
                break;
            case PLACE_LIMIT_EXCEEDED:
                notifyController.exceedPlaceLimits(true);
                break;
            case NO_SUITABLE_GC:
                gcController.showNoSuitableGcPopup(replaceGcAction);
                break;
            case NO_GC_MIXED:
                notifyController.confirmNoMixedGcAllowed();
                break;
            case NO_MULTIPLE_GC:
                notifyController.confirmNoMultipleGcAllowed();
                break;
            case NO_GC_TO_REMOVE:
                notifyController.noGoldenChipsToRemove();
                break;
            case NO_RC_TO_REMOVE:
                notifyController.noRegularChipsToRemove();
                break;
            case ONLY_REAL_MONEY:
                notifyController.confirmOnlyRealMoney();
                break;
        }
        // Runs for every result, including those with no notice, so the action buttons come back
        // after any failed operation.
        buttonsController.setButtonsVisible(true);
    }
}
