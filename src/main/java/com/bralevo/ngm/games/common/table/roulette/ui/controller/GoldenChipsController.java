/*
 * Drives the golden chips button and the panel that slides out of it. The constructor wires the
 * view widgets, asks the platform messenger for the total golden chip map, and registers handlers
 * for info, block and update events and for orientation and left-hand changes. Incoming maps are
 * stored in the engine, and updateAvailableGc turns the engine's available map into the button
 * amount, the panel content and the button visibility. Each expand or collapse runs one tween,
 * stored in expandAnimation, with the button and panel disabled until it ends. Version 2 of the
 * golden chip flow adds a one-time tip popup and uses a different update event.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.controller;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common.core.platform.events.GoldenChipsInfoEvent;
import com.bralevo.ngm.games.common.core.platform.events.GoldenChipsUpdateEvent;
import com.bralevo.ngm.games.common.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common.core.ui.widgets.InfoPopup;
import com.bralevo.ngm.games.common.table.roulette.model.RouletteEngine;
import com.bralevo.ngm.games.common.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common.table.roulette.model.config.GameFlowConfig;
import com.bralevo.ngm.games.common.table.roulette.platform.events.GoldenChipsBlockEvent;
import com.bralevo.ngm.games.common.table.roulette.platform.events.GoldenChipsV2UpdateEvent;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.roulette.ui.animation.TweenAnchor;
import com.bralevo.ngm.games.common.table.roulette.ui.animator.RouletteAnimator;
import com.bralevo.ngm.games.common.table.roulette.ui.common.controller.IGoldenChipsController;
import com.bralevo.ngm.games.common.table.roulette.ui.stage.BaseRouletteScene;
import com.bralevo.ngm.games.common.table.roulette.ui.stage.view.BaseRouletteView;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.Orientable;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.GcTipPopup;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.GoldenChipsButton;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.IGoldenChipsPanel;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.natives.WebView;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.concurrent.Handler;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class GoldenChipsController extends BaseController implements IGoldenChipsController, GoldenChipsButton.Listener {

    protected final RouletteEngine engine;
    protected final PlatformMessenger cp;
    /**
     * A shared slide tween loaded from resources; each expand or collapse sets its constraint and
     * target again before creating an animation.
     */
    protected final TweenAnchor tweenAnchor;

    /**
     * Default slide edge for each orientation, chosen between LEFT and BOTTOM; getConstraint
     * overrides it for left-hand landscape.
     */
    protected final Orientable<TweenAnchor.Constraint> constraint;

    protected final BaseRouletteScene<? extends BaseRouletteView> scene;
    protected final GameFlowConfig flowConfig;

    /**
     * Shared close and cancel action for the popups; it sends the (true, true) UI state, undoing
     * the (true, false) request sent when a popup opens.
     */
    protected final Handler<ActionEvent> cancelHandler = new Handler<ActionEvent>() {
        @Override
        public void handle(ActionEvent event) {
            cp.sendSetUiElementsStateRequest(true, true);
        }
    };

    protected WebView webView;
    protected final GoldenChipsButton gcButton;
    protected final ConfirmPopup confirmPopup;
    protected final ConfirmPopup insufficientGcPopup;
    protected final ConfirmPopup noSuitableGcPopup;
    protected final ConfirmPopup onlyOneGcPopup;
    protected final IGoldenChipsPanel chipsPanel;
    protected final Widget tableWidget;
    protected final InfoPopup infoPopup;
    protected final GcTipPopup gcTipPopup;

    /**
     * Holds the running expand or collapse animation, or null; stopAnimation and
     * onOrientationChange stop it and clear it.
     */
    protected Animation expandAnimation;

    /**
     * Version 1 starts at TIP_SHOWN, so showGcTip never opens the null tip popup there.
     */
    protected GcTipState gcTipState;

    public GoldenChipsController(BaseRouletteScene<? extends BaseRouletteView> scene) {
        this.engine = RouletteGame.engine();
        this.cp = GameContext.cp();
        this.tweenAnchor = (TweenAnchor) Resources.getAnimation("gc.slide");
        this.constraint = new Orientable<>(
                TweenAnchor.Constraint.LEFT,
                TweenAnchor.Constraint.BOTTOM);

        this.scene = scene;
        this.flowConfig = RouletteGame.config().getGameFlowConfig();

        BaseRouletteView view = scene.view();
        this.webView = view.webView();
        this.gcButton = view.gcButton();
        // The button starts unmanaged and becomes managed only once available chips exist, and
        // showGcTip requires it to be managed.
        gcButton.setManaged(false);
        gcButton.setListener(this);
        this.confirmPopup = view.gcConfirmPopup();
        this.insufficientGcPopup = view.gcInsufficientPopup();
        this.noSuitableGcPopup = view.noSuitableGcPopup();
        this.onlyOneGcPopup = view.onlyOneGcPopup();
        this.chipsPanel = (IGoldenChipsPanel) view.chipsPanel();
        this.tableWidget = (Widget) view.tableWidget();
        // Version 2 gets its own info popup plus the tip popup; in version 1 gcTipPopup is null,
        // which updateGcTipAmount checks for.
        if (RouletteGame.config().getGameFlowConfig().getGcVersion() == 2) {
            this.infoPopup = view.gcInfoPopupV2();
            this.gcTipPopup = view.gcTipPopup();
            this.gcTipState = GcTipState.TIP_NOT_SHOWN;
        } else {
            this.infoPopup = view.gcInfoPopup();
            this.gcTipPopup = null;
            this.gcTipState = GcTipState.TIP_SHOWN;
        }

        gcButton.setOnClick(getGCButtonHandler());

        //event handlers
        cp.getGoldenChips(new Handler<Map<Long, Integer>>() {
            @Override
            public void handle(Map<Long, Integer> totalGcMap) {
                // The first map always refreshes the button and panel, because the true flag skips
                // the dealing check that later updates apply.
                updateTotalGcMap(totalGcMap, true);
            }
        });

        addRegistration(Events.addHandler(GoldenChipsInfoEvent.class, new Handler<GoldenChipsInfoEvent>() {
            @Override
            public void handle(GoldenChipsInfoEvent event) {
                // Platform UI elements are switched off while these popups are up; on mobile a
                // confirm popup comes first, and its yes action opens the info popup.
                cp.sendSetUiElementsStateRequest(true, false);
                if (Device.getInfo().isMobile()) {
                    confirmPopup.show(null, new Handler<ActionEvent>() {
                        @Override
                        public void handle(ActionEvent event) {
                            showInfoPopup(null, cancelHandler);
                        }
                    }, cancelHandler);
                } else {
                    showInfoPopup(null, cancelHandler);
                }
            }
        }));

        addRegistration(Events.addHandler(GoldenChipsBlockEvent.class, new Handler<GoldenChipsBlockEvent>() {
            @Override
            public void handle(GoldenChipsBlockEvent event) {
                // A block collapses the panel and then routes clicks to the neighbors-forbidden
                // message, and an unblock puts the normal toggle handler back.
                switchGcButtonState(event.isBlock());
            }
        }));
        // Registers exactly one of the two update handlers, chosen by golden chip version.
        addGoldenChipUpdateRegistration();

        // The stage orientation and the left-hand setting both change the slide edge, so either
        // one aborts the running animation and re-anchors the panel.
        Stage.orientationProperty().addListener(new InvalidationListener() {
            @Override
            public void invalidated(Observable observable) {
                onOrientationChange();
            }
        });

        RouletteGame.settings().getLeftHandProperty().addListener(new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty observable) {
                onOrientationChange();
            }
        });
    }

    protected void switchGcButtonState(boolean hide) {
        if (hide) {
            // The error handler is installed only after the collapse finishes, or at once when the
            // panel is already hidden.
            collapseChipsPanel(new Runnable() {
                @Override
                public void run() {
                    gcButton.setOnClick(getGcErrorHandler());
                }
            });
        } else {
            gcButton.setOnClick(getGCButtonHandler());
        }
    }

    private Handler<ClickEvent> getGcErrorHandler() {
        return new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                scene.gcNeighborsForbidden();
            }
        };
    }

    protected Handler<ClickEvent> getGCButtonHandler() {
        return new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                switchGoldenChips();
            }
        };
    }

    protected void addGoldenChipUpdateRegistration() {
        if (isSecondGcVersion()) {
            addRegistration(Events.addHandler(GoldenChipsV2UpdateEvent.class, new Handler<GoldenChipsV2UpdateEvent>() {
                @Override
                public void handle(GoldenChipsV2UpdateEvent event) {
                    onGoldenChipsV2Update(event);
                }
            }));
        } else {
            addRegistration(Events.addHandler(GoldenChipsUpdateEvent.class, new Handler<GoldenChipsUpdateEvent>() {
                @Override
                public void handle(GoldenChipsUpdateEvent event) {
                    onGoldenChipUpdate(event.getGoldenChips());
                }
            }));
        }
    }

    protected void onGoldenChipsV2Update(GoldenChipsV2UpdateEvent event) {
        List<List<Long>> data = event.getGoldenChips();
        // The engine turns the version 2 list data into a value-to-amount map, which then takes
        // the same path as a version 1 update.
        final Map<Long, Integer> valueAmountMap = RouletteGame.engine().updateGcBonusIdList(data);
        onGoldenChipUpdate(valueAmountMap);
        if (data != null && !data.isEmpty()) {
            // The tip is shown only when some chips were received
            showGcTip();
        }
        // Runs after the update, so placed golden chips that are no longer available get taken off
        // the bet.
        removePlacedGC();
    }

    @Override
    public void removePlacedGC() {
        // Available chips are refreshed even when nothing was removed; the bet is redrawn and the
        // insufficient popup shown only when a placed chip was taken off.
        boolean placedGcWasRemoved = engine.removeUnavailableGc();
        updateAvailableGc();
        if (placedGcWasRemoved) {
            scene.updateBet();
            showInsufficientGCPopup();
        }
    }

    protected void onGoldenChipUpdate(Map<Long, Integer> goldenChips) {
        // During a deal only the engine's total map changes, and the button and panel stay as they
        // are until updateAvailableGc runs again.
        updateTotalGcMap(goldenChips, !RouletteGame.state().getDealState().isDealing());
    }

    protected boolean isSecondGcVersion() {
        return flowConfig.getGcVersion() == 2;
    }

    protected void showInfoPopup(String infoText, Handler<ActionEvent> onClose) {
        infoPopup.show(infoText, onClose);
    }

    protected void showGcTip() {
        // The tip opens at most once per controller, only on mobile, and only while the button is
        // managed, which it is once available chips have been shown.
        if (Device.getInfo().isMobile()
                && gcTipState == GcTipState.TIP_NOT_SHOWN
                && gcButton.isManaged()) {
            gcTipState = GcTipState.TIP_SHOWN;
            gcTipPopup.show();
        }
    }

    protected void updateGcTipAmount(int totalAmount) {
        if (gcTipPopup != null) {
            gcTipPopup.setGcAmount(totalAmount);
        }
    }

    protected void onOrientationChange() {
        // Chained actions are cleared before stopping, so none of them run for the aborted
        // animation.
        if (expandAnimation != null) {
            expandAnimation.then().clear();
            expandAnimation.stop();
            expandAnimation = null;
        }
        updateButtonSize();
    }

    @Override
    public void updateButtonSize() {
        // The highlight follows the panel's visibility, and the panel is anchored to the button
        // using the button's extent along the panel's axis.
        gcButton.setHighlightVisible(chipsPanel.isGcVisible());
        chipsPanel.updateAnchor(
                getGcButtonSize(),
                gcButton.getAnchor(Stage.orientation()));
    }

    protected void switchGoldenChips() {
        // Stops any running tween; the button and panel stay disabled until the new animation's
        // end handler enables them again.
        stopAnimation();
        gcButton.setDisabled(true);
        ((Widget) chipsPanel).setDisabled(true);

        if (chipsPanel.isGcVisible()) {
            collapseChipsPanel(null);
        } else {
            expandChipsPanel(null);
        }
    }

    protected void expandChipsPanel(final Runnable endAction) {
        TweenAnchor.Constraint c = getConstraint(isLeftHand(), chipsPanel.getOrientation());
        final Widget cpWidget = (Widget) chipsPanel;
        // Slides the panel to the button's pixel anchor for the chosen edge while the button
        // highlight comes in; the panel is marked visible only when the group ends.
        expandAnimation = new Animation.Group(
                tweenAnchor.setConstraint(c)
                        .setTo(TweenAnchor.getPxAnchor(gcButton, c))
                        .createAnimation(cpWidget),
                gcButton.highlightInAnimation()
        );
        expandAnimation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                chipsPanel.setGcVisible(true, getGcButtonSize(), endAction);
                gcButton.setDisabled(false);
                cpWidget.setDisabled(false);
            }
        });
        expandAnimation.start();
    }

    protected TweenAnchor.Constraint getConstraint(boolean leftHand, Orientation orientation) {
        // Left-hand landscape slides from the right, and every other case takes the
        // per-orientation default; for example, left hand in portrait still uses the default.
        return leftHand && orientation.isLandscape() ?
                TweenAnchor.Constraint.RIGHT :
                constraint.get(orientation);
    }

    protected void collapseChipsPanel(final Runnable endAction) {
        // When the panel is already hidden, endAction runs at once, so callers such as the block
        // handler still finish their work.
        if (!chipsPanel.isGcVisible()) {
            if (endAction != null) {
                endAction.run();
            }
            return;
        }
        // The panel is first set invisible, and only its completion callback builds the slide back
        // to the panel's own anchor, with the button highlight going out.
        chipsPanel.setGcVisible(false, getGcButtonSize(), new Runnable() {
            @Override
            public void run() {
                final Widget cpWidget = (Widget) chipsPanel;
                TweenAnchor.Constraint c = getConstraint(isLeftHand(), chipsPanel.getOrientation());
                expandAnimation = new Animation.Group(
                        tweenAnchor.setConstraint(c)
                                .setTo(TweenAnchor.getPxAnchor(cpWidget, chipsPanel.getAnchor(), c))
                                .createAnimation(cpWidget),
                        gcButton.highlightOutAnimation()
                );
                expandAnimation.setAnimationHandler(new AnimationHandler() {
                    @Override
                    public void onEnd() {
                        gcButton.setDisabled(false);
                        cpWidget.setDisabled(false);
                    }
                });
                // When an endAction is given, it is hooked to the end of the slide.
                if (endAction != null) {
                    expandAnimation.setAnimationHandler(new AnimationHandler() {
                        @Override
                        public void onEnd() {
                            endAction.run();
                        }
                    });
                }
                expandAnimation.start();
            }
        });
    }

    protected boolean isLeftHand() {
        return RouletteGame.settings().isLeftHand();
    }

    protected float getGcButtonSize() {
        // Landscape panels use the button width and portrait panels its height, matching the axis
        // the panel slides along.
        return chipsPanel.getOrientation().isLandscape() ? gcButton.width() : gcButton.height();
    }

    protected void stopAnimation() {
        if (expandAnimation != null) {
            expandAnimation.stop();
            expandAnimation = null;
        }
    }

    protected void updateTotalGcMap(Map<Long, Integer> totalGcMap, boolean showChipsPanel) {
        // The engine stores the map first, because updateAvailableGc reads the available chips
        // derived from it.
        RouletteGame.engine().updateTotalGcMap(totalGcMap);
        if (showChipsPanel) {
            updateAvailableGc();
        }
    }

    @Override
    public void updateAvailableGc() {
        Map<Long, Integer> gc = engine.getAvailableGcMap();
        // Adds up all counts for the button label; for example {100: 2, 500: 1} gives 3.
        int sum = getTotalAmount(gc.values());

        // With no totals or no available chips, the table is disabled and the panel collapsed;
        // onGcCollapsed then hides the button if nothing is left and enables the table again.
        if (engine.getTotalGcMap().isEmpty() || gc.isEmpty()) {
            gcButton.setAmount(sum);
            tableWidget.setDisabled(true);

            collapseChipsPanel(new Runnable() {
                @Override
                public void run() {
                    onGcCollapsed();
                }
            });

        } else {
            // Chips are available here, so the tip count, the button amount and the panel content
            // all get the same sum and map.
            updateGcTipAmount(sum);
            gcButton.setAmount(sum);
            gcButton.setVisible(true);
            gcButton.setManaged(true);
            // Keep the GC button hidden while the wheel is shown full screen
            RouletteAnimator sceneAnimator = scene.sceneAnimator();
            if (sceneAnimator != null && sceneAnimator.isWheelFullScreen()) {
                gcButton.setOpacity(0.0f);
            }
            chipsPanel.updateGc(gc);
        }
    }

    protected void onGcCollapsed() {
        Map<Long, Integer> map = engine.getAvailableGcMap();
        chipsPanel.updateGc(map);
        // An empty map hides the button and takes it out of layout; otherwise the button is shown
        // and enabled, and stays transparent only while the wheel is full screen.
        if (map.isEmpty()) {
            gcButton.setVisible(false);
            gcButton.setManaged(false);
        } else {
            gcButton.setVisible(true);
            gcButton.setManaged(true);
            gcButton.setDisabled(false);
            // See the comment in the 'updateAvailableGc()' method
            if (scene.sceneAnimator() != null && scene.sceneAnimator().isWheelFullScreen()) {
                gcButton.setOpacity(0.0f);
            } else {
                gcButton.setOpacity(1.0f);
            }
        }
        tableWidget.setDisabled(false);
    }

    protected int getTotalAmount(Collection<Integer> values) {
        // An empty collection gives 0.
        int sum = 0;
        for (Integer integer : values) {
            sum += integer;
        }
        return sum;
    }

    @Override
    public void onChipPlaced(ChipData chipData) {
        // Only golden chips touch the panel: one chip of that value is removed, then the button,
        // tip and panel are refreshed.
        if (chipData.isGolden()) {
            chipsPanel.removeOneGc(chipData.getValue());
            updateAvailableGc();
        }
    }

    @Override
    public void showNoSuitableGcPopup(final Runnable yesAction) {
        // UI elements go off on open and back on for yes before yesAction runs; no closes through
        // cancelHandler. The only-one popup below follows the same pattern.
        cp.sendSetUiElementsStateRequest(true, false);
        noSuitableGcPopup.show(null, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                cp.sendSetUiElementsStateRequest(true, true);
                yesAction.run();
            }
        }, cancelHandler);
    }

    public void showOnlyOneGcPopup(final Runnable yesAction) {
        cp.sendSetUiElementsStateRequest(true, false);
        onlyOneGcPopup.show(null, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                cp.sendSetUiElementsStateRequest(true, true);
                yesAction.run();
            }
        }, cancelHandler);
    }

    public void showInsufficientGCPopup() {
        // UI elements are switched off only when the web view is hidden, and both buttons close
        // through cancelHandler.
        if (!webView.isVisible()) {
            cp.sendSetUiElementsStateRequest(true, false);
        }
        insufficientGcPopup.show("insufficient_gc", cancelHandler, cancelHandler);
    }

    /**
     * Records whether the version 2 tip has already been shown.
     */
    protected enum GcTipState {
        TIP_SHOWN,
        TIP_NOT_SHOWN
    }

}
