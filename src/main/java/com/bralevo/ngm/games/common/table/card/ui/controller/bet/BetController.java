/*
 * Keeps the bet-place widgets on a card table in step with the engine model's bets and plays the
 * chip animation for each change. init keeps the widgets whose bet id the engine knows, keyed by
 * id, and every later operation looks widgets up in that map. Placing, rebetting, clearing and
 * undoing all follow one pattern: copy the bet unit from the engine into the widget, animate
 * unless turbo is on, then refresh the widget and its highlight. Placements are queued with
 * Project.runLater, while clears and undos act at once. Most paths also update the golden chips
 * controller and hide or show the last-bet markers.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.bet;

import com.bralevo.ngm.games.common.core.context.Analytics;
import com.bralevo.ngm.games.common.table.audio.TableSound;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common.table.card.model.engine.IBjEngine;
import com.bralevo.ngm.games.common.table.card.model.state.BjGameState;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.animator.chips.IChipsAnimator;
import com.bralevo.ngm.games.common.table.card.ui.animator.scene.ISceneAnimator;
import com.bralevo.ngm.games.common.table.card.ui.animator.win.IWinAnimator;
import com.bralevo.ngm.games.common.table.card.ui.controller.BaseDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.controller.buttons.IButtonsController;
import com.bralevo.ngm.games.common.table.card.ui.controller.gc.IGcController;
import com.bralevo.ngm.games.common.table.card.ui.controller.table.ITableController;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common.table.card.ui.widget.BjBetPlaceWidget;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common.table.ui.widget.Chip;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.binding.properties.BooleanProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BetController extends BaseDynamicController implements IBetController {

    /**
     * Turbo is read on each action, so toggling it affects the next bet action, not one already
     * under way.
     */
    protected final BooleanProperty turboProperty = BjGame.settings().getTurboProperty();
    protected final BjGameState gameState = BjGame.state();
    protected final IBjEngine engine = BjGame.engine();
    protected final EngineModel engineModel = BjGame.engine().getModel();

    /**
     * Holds only widgets whose bet id exists in the engine model; a lookup for any other id
     * returns null.
     */
    protected Map<Integer, BjBetPlaceWidget> betWidgetsMap;

    protected IButtonsController buttonsController;
    protected ITableController tableController;
    protected ISceneAnimator sceneAnimator;
    protected IChipsAnimator chipsAnimator;
    protected IWinAnimator winAnimator;
    protected IGcController gcController;

    @Override
    protected void initInternal(BjView view, DynamicFactory<IAnimator> animators, DynamicFactory<IDynamicController> controllers) {
        sceneAnimator = animators.get("scene");
        chipsAnimator = animators.get("chips");
        winAnimator = animators.get("win");
        tableController = controllers.get("table");
        buttonsController = controllers.get("buttons");
        gcController = controllers.get("golden_chips");
        betWidgetsMap = collectBetPlaceWidgets(view.betPlaces());
    }

    protected Map<Integer, BjBetPlaceWidget> collectBetPlaceWidgets(List<BjBetPlaceWidget> betPlaceWidgets) {
        final Map<Integer, BjBetPlaceWidget> result = new HashMap<>();
        for (BjBetPlaceWidget betPlaceWidget : betPlaceWidgets) {
            int betId = betPlaceWidget.getBetId();
            // Widgets without a matching engine bet place are dropped. For example, if the view
            // has ids 1, 2 and 3 and the engine knows 1 and 3, the map holds 1 and 3.
            if (engineModel.getBetPlace(betId) != null) {
                result.put(betId, betPlaceWidget);
            }
        }
        return result;
    }

    @Override
    public void rebet(final List<Integer> betIds, final Runnable endAction) {
        Map<Integer, BetUnit> betUnitsToAdd = new HashMap<>();
        for (Integer betId : betIds) {
            final BjBetPlaceWidget betPlaceWidget = betWidgetsMap.get(betId);
            final BetUnit betUnitPlaced = betPlaceWidget.getBetUnit();
            final BetUnit betUnitData = engineModel.copyBetUnit(betId);
            betUnitsToAdd.put(betId, subtractBetUnit(betUnitData, betUnitPlaced));
            betPlaceWidget.setBet(betUnitData, false);
        }
        placeBets(betUnitsToAdd);

        // The end action is scheduled after one chip-move duration rather than tied to the end of
        // each queued animation.
        if (endAction != null) {
            Project.runAfter(chipsAnimator.getMoveChipDuration(), endAction);
        }
    }

    /**
     * Returns the minuend itself when nothing was placed; otherwise it undoes the subtrahend on a
     * copy, leaving the passed unit unchanged.
     */
    protected BetUnit subtractBetUnit(BetUnit minuend, BetUnit subtrahend) {
        if (subtrahend != null) {
            BetUnit result = minuend.createCopy();
            result.undoBet(subtrahend);
            minuend = result;
        }
        return minuend;
    }

    protected void placeBets(final Map<Integer, BetUnit> betUnitMap) {
        // Last-bet markers are hidden and golden chip availability is refreshed before any of the
        // queued placements run.
        this.showLastBets(false);
        gcController.updateAvailableGc();

        for (final Map.Entry<Integer, BetUnit> entry : betUnitMap.entrySet()) {
            // Each entry is queued separately, and its chip is created when the task runs, not
            // when it is queued.
            Project.runLater(new Runnable() {
                @Override
                public void run() {
                    placeBet(entry.getKey(), chipsAnimator.createChip(entry.getValue()));
                }
            });
        }
    }

    @Override
    public void placeBet(final int betId) {
        this.showLastBets(false);
        // The selected chip is read when the queued task runs, so a chip change in between affects
        // this bet.
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                placeBet(betId, chipsAnimator.createChip(tableController.getSelectedChipData()));
                gcController.updateAvailableGc();
            }
        });
    }

    protected void placeBet(int betId, Chip animated) {
        // Turbo decides whether the chip animation is skipped.
        placeBet(betId, animated, turboProperty.getValue());
    }

    protected void placeBet(int betId, Chip animated, boolean skipAnimation) {
        // Nothing happens when the engine holds no bet for this id, so the engine must be updated
        // before this is called.
        if (engineModel.hasBet(betId)) {
            final BjBetPlaceWidget betPlace = betWidgetsMap.get(betId);
            // Read before setBet overwrites the widget, so the sound reflects whether chips were
            // already there: chip-on-chip if so, chip-on-table if not.
            final boolean hasBet = betPlace.hasBet();

            // The widget takes the engine's full unit at once; the animation only shows a chip
            // moving onto it.
            betPlace.setBet(engineModel.copyBetUnit(betId), false);

            final Runnable endAction = new Runnable() {
                @Override
                public void run() {
                    updateBet(betPlace, false);
                    (hasBet ? TableSound.ChipOnChip : TableSound.ChipOnTable).play();
                }
            };
            // With turbo on, the refresh and the sound happen immediately.
            if (skipAnimation) {
                endAction.run();
            } else {
                Animation animation = chipsAnimator.placeBet(tableController.getSelectedChipCopy(),
                        betPlace.getChips(), animated, endAction);
                if (animation != null) {
                    animation.start();
                }
            }
        }
    }

    @Override
    public void addChips(int betId, BetUnit addUnit, Runnable endAction) {
        // Unlike placeBet, this does not copy engine data into the widget. The place is made
        // visible, and the win animator moves addUnit onto it and receives endAction.
        final BjBetPlaceWidget betPlaceWidget = betWidgetsMap.get(betId);
        final boolean hasBet = betPlaceWidget.hasBet();

        betPlaceWidget.setVisible(true);
        winAnimator.moveChipsToBetPlace(betPlaceWidget, addUnit, hasBet, endAction);
    }

    @Override
    public void clearBet(int betId) {
        clearSingleBet(tableController.getSelectedChipCopy(), betId);
    }

    @Override
    public void clearBets(Collection<Integer> betIds) {
        Chip selectedChip = tableController.getSelectedChipCopy();
        for (Integer betId : betIds) {
            clearSingleBet(selectedChip, betId);
        }

        // Once no bet remains in total, the previous bets' markers are shown again.
        if (engine.getModel().getTotalBet() <= 0) {
            this.showLastBets(true);
        }
        gcController.updateAvailableGc();
    }

    protected void clearSingleBet(Chip selectedChip, int betId) {
        final BjBetPlaceWidget betPlace = betWidgetsMap.get(betId);
        if (betPlace != null) {
            // In turbo, chips are removed without animation, but the widget still takes the
            // engine's current unit.
            if (!turboProperty.getValue()) {
                Animation animation = chipsAnimator.clearBet(selectedChip, betPlace.getChips());
                if (animation != null) {
                    animation.start();
                }
            }
            betPlace.setBet(engineModel.copyBetUnit(betId), false);
            // The highlight is shown after a clear unless a round is playing.
            updateBet(betPlace, true);
        }
    }

    @Override
    public void undoBet(int betId, BetUnit undoBet, Chip selectedChip) {
        // The undo is logged before anything else, including the negative case.
        Analytics.log("undo", "Click", Integer.toString(betId), undoBet.getTotalBet());
        final BjBetPlaceWidget betPlace = betWidgetsMap.get(betId);
        // A negative total goes through the normal placement path, including its hasBet check and
        // turbo handling.
        if (undoBet.getTotalBet() < 0) {
            // a negative undo amount puts chips back on the bet place
            placeBet(betId, chipsAnimator.createChip(undoBet));
        } else {
            if (!turboProperty.getValue()) {
                Animation animation = chipsAnimator.undoBet(selectedChip, betPlace.getChips(), undoBet);
                if (animation != null) {
                    animation.start();
                }
            }
            betPlace.setBet(engineModel.copyBetUnit(betId), true);
            // The highlight is shown only when the undo left this place with no bet in the engine.
            updateBet(betPlace, !engineModel.hasBet(betId));
        }
    }

    @Override
    public void undoBet(Map<Integer, BetUnit> betUnitsMap) {
        Chip selectedChip = tableController.getSelectedChipCopy();
        for (Map.Entry<Integer, BetUnit> entry : betUnitsMap.entrySet()) {
            undoBet(entry.getKey(), entry.getValue(), selectedChip);
        }
        gcController.updateAvailableGc();
    }

    protected void updateBet(BjBetPlaceWidget betPlace, boolean showHighlight) {
        betPlace.update();
        if (betPlace.getHighlight() != null) {
            // The highlight can only show between rounds; during a round it is hidden whatever
            // showHighlight says.
            betPlace.getHighlight().setVisible(!gameState.isPlayingRound() && showHighlight);
        }
    }

    @Override
    public List<BjBetPlaceWidget> getBetPlaces(List<Integer> betIds) {
        List<BjBetPlaceWidget> betPlaces = new ArrayList<>();
        for (Integer betId : betIds) {
            betPlaces.add(betWidgetsMap.get(betId));
        }
        return betPlaces;
    }

    @Override
    public void showLastBets(boolean show) {
        // Loss markers are hidden on every place, while last-bet markers follow show.
        for (BjBetPlaceWidget betPlace : betWidgetsMap.values()) {
            betPlace.showLossBet(false);
            betPlace.showLastBet(show);
        }
        // Win chips are cleared only while the deal state is place_your_bets.
        if ("place_your_bets".equals(gameState.getDealState())) {
            winAnimator.clearWinBet();
        }
    }
}
