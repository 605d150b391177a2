/*
 * Drives the card table's golden-chip panel. It fetches the player's golden-chip totals from the
 * platform, stores them in the engine model, and shows the available amount on the golden-chip
 * button, the chips panel and the deduction tip. Clicking the button slides the panel open or
 * shut. Orientation and left-hand setting changes stop any running slide and re-anchor the panel.
 * Platform update events refresh the totals, and in deduction mode they also remove chips that are
 * no longer valid from bets. initInternal must run before anything else, because it wires the view
 * widgets, handlers and listeners that every other method uses.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.gc;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common.core.platform.events.GoldenChipsInfoEvent;
import com.bralevo.ngm.games.common.core.platform.events.GoldenChipsUpdateEvent;
import com.bralevo.ngm.games.common.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common.core.ui.widgets.InfoPopup;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common.table.card.model.engine.IBjEngine;
import com.bralevo.ngm.games.common.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common.table.card.model.state.BjGameState;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.controller.BaseDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.controller.action.ActionController;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common.table.card.ui.widget.popup.GcTipPopup;
import com.bralevo.ngm.games.common.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common.table.roulette.platform.events.GoldenChipsV2UpdateEvent;
import com.bralevo.ngm.games.common.table.roulette.ui.animation.TweenAnchor;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.Orientable;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.GoldenChipsButton;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.IGoldenChipsPanel;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.natives.WebView;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class GcController extends BaseDynamicController
        implements IGcController, GoldenChipsButton.Listener {

    protected final IBjEngine engine;
    protected final EngineModel engineModel;
    protected final BjGameState gameState;
    protected final RulesConfig rulesConfig;
    protected final TweenAnchor tweenAnchor;
    /**
     * Per-orientation slide constraint holding LEFT and BOTTOM as its two values; getConstraint
     * replaces it with RIGHT in landscape when the left-hand setting is on.
     */
    protected final Orientable<TweenAnchor.Constraint> constraint;
    protected final PlatformMessenger cp;
    /**
     * Shared dismiss handler for every popup here. It re-enables platform UI elements and passes a
     * second flag that is true only while no round is being played.
     */
    protected final Handler<ActionEvent> cancelHandler;

    protected ActionController actionController;
    protected Pane chipsContainer;
    protected Pane chipsContainerGolden;
    protected Pane chipsContainerRegular;
    protected IGoldenChipsPanel chipsPanel;
    protected ConfirmPopup confirmPopup;
    protected GoldenChipsButton gcButton;
    protected WebView webView;
    /**
     * Holds the running expand or collapse animation so stopAnimation can cancel it; null when no
     * slide is running.
     */
    protected Animation expandAnimation;
    protected InvalidationListener orientationListener;
    protected InvalidationListener<BooleanProperty> settingsListener;
    protected ConfirmPopup goldenChipsPopup;
    protected InfoPopup infoPopup;
    protected GcTipPopup deductionTipPopup;
    protected ConfirmPopup insufficientGcPopup;
    /**
     * Guards the deduction tip. TIP_SHOWN blocks showGcDeductionTip, and hiding the chips while
     * the tip is open puts it back to TIP_NOT_SHOWN so it can appear again.
     */
    protected GcTipState gcTipState;

    /**
     * Reads the engine, state and rules from the BjGame context, so that context must exist before
     * construction. The tip state set here is recomputed in initInternal.
     */
    public GcController() {
        this.engine = BjGame.engine();
        this.engineModel = engine.getModel();
        this.gameState = BjGame.state();
        this.rulesConfig = (RulesConfig) BjGame.config().getConfigItem("rules");
        this.tweenAnchor = (TweenAnchor) Resources.getAnimation("gc.slide");
        this.constraint = new Orientable<>(TweenAnchor.Constraint.LEFT, TweenAnchor.Constraint.BOTTOM);
        this.cp = GameContext.cp();
        this.cancelHandler = new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                cp.sendSetUiElementsStateRequest(true, !BjGame.state()
                        .isPlayingRound());
            }
        };

        this.gcTipState = GcTipState.TIP_NOT_SHOWN;
    }

    protected enum GcTipState { TIP_SHOWN, TIP_NOT_SHOWN }

    @Override
    protected void initInternal(BjView view,
                                DynamicFactory<IAnimator> animators,
                                DynamicFactory<IDynamicController> controllers) {
        // With deduction disabled the state starts as TIP_SHOWN, so the tip never opens in that
        // mode.
        gcTipState = rulesConfig.isGcDeductionEnabled()
                ? GcTipState.TIP_NOT_SHOWN
                : GcTipState.TIP_SHOWN;
        deductionTipPopup = view.gcDeductionTipPopup();
        actionController = (ActionController) controllers.get("action");
        infoPopup = getInfoPopup(view, rulesConfig.isGcDeductionEnabled());
        goldenChipsPopup = view.goldenChipsPopup();
        insufficientGcPopup = view.gcInsufficientPopup();
        chipsPanel = (IGoldenChipsPanel) view.chipsPanel();
        confirmPopup = view.confirmPopup();
        chipsContainerGolden = view.chipsContainerGolden();
        chipsContainerRegular = view.chipsContainerRegular();
        chipsContainer = view.chipsContainer();
        gcButton = view.gcButton();
        gcButton.setListener(this);
        webView = view.webView();
        // Runs last because the handlers and the initial fetch use the popups, panel and button
        // assigned above.
        addHandlers();
    }

    /**
     * Returns the deduction info popup when deduction is enabled and the plain one otherwise;
     * subclasses may override the choice.
     */
    protected InfoPopup getInfoPopup(BjView view, boolean gcDeductionEnabled) {
        return gcDeductionEnabled ? view.gcDeductionInfoPopup() : view.gcInfoPopup();
    }

    /**
     * Registers the info event, the mode-specific update event and the button click through
     * addRegistration, then requests the current totals. The orientation and setting listeners are
     * tracked separately and are detached in removeListeners.
     */
    protected void addHandlers() {
        addRegistration(Events.addHandler(GoldenChipsInfoEvent.class,
                new Handler<GoldenChipsInfoEvent>() {
                    @Override
                    public void handle(GoldenChipsInfoEvent event) {
                        // On mobile the info takes two steps: the golden-chips popup opens first,
                        // and its confirm opens the info popup. Both use cancelHandler on cancel.
                        if (Device.getInfo().isMobile()) {
                            goldenChipsPopup.show(null, new Handler<ActionEvent>() {
                                @Override
                                public void handle(ActionEvent event) {
                                    infoPopup.show(null, cancelHandler);
                                }
                            }, cancelHandler);
                        } else {
                            infoPopup.show(null, cancelHandler);
                        }

                        // The request to disable UI elements is scheduled through Project.runLater
                        // rather than sent at once.
                        Project.runLater(new Runnable() {
                            @Override
                            public void run() {
                                cp.sendSetUiElementsStateRequest(true, false);
                            }
                        });
                    }
                }));
        addGoldenChipUpdateRegistration();
        addRegistration(gcButton.setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                switchGoldenChips();
            }
        }));
        // The initial totals always refresh the button and panel, whatever the round state, unlike
        // later updates in onGoldenChipUpdate.
        cp.getGoldenChips(new Handler<Map<Long, Integer>>() {
            @Override
            public void handle(Map<Long, Integer> totalGcMap) {
                updateTotalGcMap(totalGcMap, true);
            }
        });
        createListeners();
        addListeners();
    }

    /**
     * Both listeners lead to onOrientationChange because the left-hand setting also changes the
     * slide constraint chosen in getConstraint.
     */
    protected void createListeners() {
        this.orientationListener = new InvalidationListener() {
            @Override
            public void invalidated(Observable observable) {
                onOrientationChange();
            }
        };
        this.settingsListener = new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty newValue) {
                onOrientationChange();
            }
        };
    }

    protected void addListeners() {
        Stage.orientationProperty().addListener(orientationListener);
        BjGame.settings().addItemListener("left_hand", settingsListener);
    }

    /**
     * Picks the offline or online selected chip index from the rules config, according to the
     * user's offline mode.
     */
    protected int getSelectedCoinIndex() {
        return GameContext.user().isOfflineMode()
                ? rulesConfig.getOfflineSelectedIndex()
                : rulesConfig.getOnlineSelectedIndex();
    }

    protected void addGoldenChipUpdateRegistration() {
        // In deduction mode, V2 events carry lists of bonus-id lists, which the engine model turns
        // into the Map form. The steps run in order: store the totals, drop the saved placed chip
        // if its id is missing, strip unavailable chips from bets, and show the tip only for a
        // non-empty update. Otherwise the plain event's map is used as it is.
        if (rulesConfig.isGcDeductionEnabled()) {
            addRegistration(Events.addHandler(GoldenChipsV2UpdateEvent.class,
                    new Handler<GoldenChipsV2UpdateEvent>() {
                        @Override
                        public void handle(GoldenChipsV2UpdateEvent event) {
                            List<List<Long>> goldenChips = event.getGoldenChips();
                            onGoldenChipUpdate(engineModel.updateGcBonusIdList(goldenChips));
                            clearSavedGC(goldenChips);
                            removePlacedGC();
                            if (goldenChips != null && !goldenChips.isEmpty()) {
                                showGcDeductionTip();
                            }
                        }
                    }));
        } else {
            addRegistration(Events.addHandler(GoldenChipsUpdateEvent.class,
                    new Handler<GoldenChipsUpdateEvent>() {
                        @Override
                        public void handle(GoldenChipsUpdateEvent event) {
                            onGoldenChipUpdate(event.getGoldenChips());
                        }
                    }));
        }
    }

    /**
     * During a round the totals are stored but the button and panel keep their old amounts until a
     * later refresh.
     */
    protected void onGoldenChipUpdate(Map<Long, Integer> goldenChips) {
        updateTotalGcMap(goldenChips, !BjGame.state().isPlayingRound());
    }

    protected void showGcDeductionTip() {
        // Opens the tip only on mobile, only while the tip state is TIP_NOT_SHOWN, only while both
        // the chips container and the button are visible, and only if the game state was not
        // restored. Once shown, it opens at most once per TIP_NOT_SHOWN period.
        if (Device.getInfo().isMobile() && gcTipState == GcTipState.TIP_NOT_SHOWN
                && chipsContainer.isVisible() && gcButton.isVisible() && !gameState.isRestored()) {
            gcTipState = GcTipState.TIP_SHOWN;
            deductionTipPopup.show();
        }
    }

    @Override
    public void setChipsVisible(boolean visible) {
        chipsContainer.setVisible(visible);
        // Hiding resets the tip state only when the tip was actually open, so a tip cut off by
        // hiding can show again the next time the chips appear.
        if (visible) {
            showGcDeductionTip();
        } else if (deductionTipPopup.isVisible()) {
            gcTipState = GcTipState.TIP_NOT_SHOWN;
            deductionTipPopup.hide();
        }
    }

    protected void onOrientationChange() {
        // Stops any running slide rather than finishing it, then recomputes the highlight and
        // anchor for the new layout.
        stopAnimation();
        updateButtonSize();
    }

    @Override
    public void updateButtonSize() {
        gcButton.setHighlightVisible(chipsPanel.isGcVisible());
        // The anchor comes from the button's anchor for the current stage orientation, and the
        // panel is given the button size that matches the orientation.
        chipsPanel.updateAnchor(getGcButtonSize(), gcButton.getAnchor(Stage.orientation()));
    }

    protected void switchGoldenChips() {
        stopAnimation();
        // The button stays disabled until an animation end handler re-enables it, which keeps a
        // second click from starting an overlapping toggle.
        gcButton.setDisabled(true);
        if (chipsPanel.isGcVisible()) {
            collapseChipsPanel(null);
        } else {
            expandChipsPanel();
        }
    }

    /**
     * Slides the panel to the button's pixel anchor while the highlight-in animation plays
     * alongside. setGcVisible(true) is applied only after both animations end.
     */
    protected void expandChipsPanel() {
        TweenAnchor.Constraint c = getConstraint();
        expandAnimation = new Animation.Group(
                tweenAnchor.setConstraint(c)
                        .setTo(TweenAnchor.getPxAnchor(gcButton, c))
                        .createAnimation((Widget) chipsPanel),
                gcButton.highlightInAnimation());
        expandAnimation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                chipsPanel.setGcVisible(true, getGcButtonSize(), null);
                gcButton.setDisabled(false);
            }
        });
        expandAnimation.start();
    }

    /**
     * Works in the reverse order to expand: the panel is first hidden through setGcVisible(false),
     * and the slide back to its own anchor starts in that call's callback. endAction may be null
     * and runs after the button is re-enabled.
     */
    protected void collapseChipsPanel(final Runnable endAction) {
        chipsPanel.setGcVisible(false, getGcButtonSize(), new Runnable() {
            @Override
            public void run() {
                TweenAnchor.Constraint c = getConstraint();
                expandAnimation = new Animation.Group(
                        tweenAnchor.setConstraint(c)
                                .setTo(TweenAnchor.getPxAnchor((Widget) chipsPanel, chipsPanel.getAnchor(), c))
                                .createAnimation((Widget) chipsPanel),
                        gcButton.highlightOutAnimation());
                expandAnimation.setAnimationHandler(new AnimationHandler() {
                    @Override
                    public void onEnd() {
                        gcButton.setDisabled(false);
                        if (endAction != null) endAction.run();
                    }
                });
                expandAnimation.start();
            }
        });
    }

    /**
     * For example, the left-hand setting on with a landscape panel gives RIGHT. Every other case
     * uses the constraint stored for the panel's orientation.
     */
    protected TweenAnchor.Constraint getConstraint() {
        boolean leftHand = BjGame.settings().getItemValue("left_hand");
        Orientation o = chipsPanel.getOrientation();
        return (leftHand && o.isLandscape())
                ? TweenAnchor.Constraint.RIGHT
                : constraint.get(o);
    }

    /**
     * Uses the button's extent along the slide direction: its width in landscape and its height
     * otherwise.
     */
    protected float getGcButtonSize() {
        return chipsPanel.getOrientation().isLandscape()
                ? gcButton.width()
                : gcButton.height();
    }

    /**
     * Clears the chained follow-ups before stopping, then nulls the field so a repeated call does
     * nothing.
     */
    protected void stopAnimation() {
        if (expandAnimation != null) {
            expandAnimation.then().clear();
            expandAnimation.stop();
            expandAnimation = null;
        }
    }

    /**
     * A null map skips the model update but still refreshes the view when updateAvailableGc is
     * true.
     */
    public void updateTotalGcMap(Map<Long, Integer> totalGcMap, boolean updateAvailableGc) {
        if (totalGcMap != null) {
            engineModel.updateTotalGcMap(totalGcMap);
        }
        if (updateAvailableGc) {
            updateAvailableGc();
        }
    }

    @Override
    public void updateAvailableGc() {
        Map<Long, Integer> availableGcMap = engineModel.getAvailableGcMap();
        // The total is the sum of the map's values; for example, values 2 and 1 give 3. That total
        // goes to both the button and the tip.
        if (!availableGcMap.isEmpty()) {
            int gcAmount = getTotalAmount(availableGcMap.values());
            gcButton.setAmount(gcAmount);
            deductionTipPopup.setGcAmount(gcAmount);
            switchChipsContainer(availableGcMap);
            chipsPanel.updateGc(availableGcMap);
        } else {
            // With nothing available, the amount drops to 0 at once. The panel and container are
            // updated only after the collapse ends, using a map read again from the model at that
            // point.
            gcButton.setAmount(0);
            collapseChipsPanel(new Runnable() {
                @Override
                public void run() {
                    Map<Long, Integer> avGcMap = engineModel.getAvailableGcMap();
                    chipsPanel.updateGc(avGcMap);
                    switchChipsContainer(avGcMap);
                }
            });
        }
    }

    /**
     * Moves chipsContainer between the golden and regular parents only when the button's
     * visibility does not match the model. The direction is decided by the model's current map;
     * the argument only supplies the displayed amount.
     */
    protected void switchChipsContainer(Map<Long, Integer> availableGcMap) {
        boolean toGolden = !engineModel.getAvailableGcMap().isEmpty();
        if (gcButton.isVisible() != toGolden) {
            gcButton.setVisible(toGolden);
            if (toGolden) {
                gcButton.setAmount(getTotalAmount(availableGcMap.values()));
            }
            chipsContainer.removeFromParent();
            (toGolden ? chipsContainerGolden : chipsContainerRegular)
                    .addChildren(chipsContainer);
        }
    }

    /**
     * Plain int sum of the values; an empty collection gives 0.
     */
    protected int getTotalAmount(Collection<Integer> chipValues) {
        int totalAmount = 0;
        for (Integer chipValue : chipValues) {
            totalAmount += chipValue;
        }
        return totalAmount;
    }

    @Override
    public void onChipPlaced(ChipData chipData) {
        // Only golden chips change the panel: one chip of that value is removed, then the button
        // and panel refresh from the model.
        if (chipData.isGolden()) {
            chipsPanel.removeOneGc(chipData.getValue());
            updateAvailableGc();
        }
    }

    /**
     * Does nothing when no current bonus id is set. Otherwise it clears the id unless some
     * non-empty entry in the update matches it.
     */
    public void clearSavedGC(List<List<Long>> goldenChips){
        if(engineModel.getCurrentGcBonusId() != null){
            // the placed chip is matched by the third element of its bonus id
            boolean isDropped = true;
            for (List<Long> gcUpdate : goldenChips) {
                if(!gcUpdate.isEmpty() && gcUpdate.get(2).equals(engineModel.getCurrentGcBonusId().get(2))){
                    isDropped = false;
                    break;
                }
            }
            if(isDropped){
                Logger.getLogger(this.getClass()).warn("Placed Golden chip is missed in update. Clear the current GC bonus id");
                engineModel.clearCurrentGcBonusId();
            }
        }
    }

    @Override
    public void removePlacedGC() {
        // When the engine reports removals, the bet places the model lists are cleared by id and
        // the popup is shown. The list is then reset so the next update starts empty.
        boolean removedUnavailableGc = engine.removeUnavailableGc();
        updateAvailableGc();
        if (removedUnavailableGc) {
            List <Integer> betIds = new ArrayList<>();
            for (BjBetPlace betPlace : engineModel.getBetPlacesToRemoveGc()) {
                betIds.add(betPlace.getId());
            }
            actionController.clearBets(betIds);
            showInsufficientGCPopup();
            engineModel.resetBetPlacesToRemoveGc();
        }
    }

    @Override
    public void showNoSuitableGcPopup(final Runnable yesAction) {
        // UI elements are disabled before the confirm opens. Confirm runs yesAction when it is
        // non-null, and cancel re-enables them through cancelHandler.
        cp.sendSetUiElementsStateRequest(true, false);
        confirmPopup.show("no_suitable_gc", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                if (yesAction != null) {
                    yesAction.run();
                }
            }
        }, cancelHandler);
    }

    @Override
    public void destroy() {
        // Listeners are detached before the base class is destroyed.
        removeListeners();
        super.destroy();
    }

    protected void removeListeners() {
        // The null checks let this run even when initInternal never created the listeners or when
        // the settings are gone.
        if (orientationListener != null) {
            Stage.orientationProperty().removeListener(orientationListener);
        }
        if (BjGame.settings() != null) {
            BooleanProperty property = BjGame.settings()
                    .getProperty("left_hand");
            if (property != null && settingsListener != null) {
                property.removeListener(settingsListener);
            }
        }
    }

    public void showInsufficientGCPopup() {
        // The UI-disable request is skipped while the web view is visible. Both popup buttons
        // dismiss through cancelHandler.
        if (!webView.isVisible()) {
            cp.sendSetUiElementsStateRequest(true, false);
        }
        insufficientGcPopup.show("insufficient_gc", cancelHandler, cancelHandler);
    }
}
