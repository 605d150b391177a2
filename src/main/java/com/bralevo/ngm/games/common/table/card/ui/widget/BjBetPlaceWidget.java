/*
 * A table spot for one bet id that shows a chip stack, a bet label, an optional stroke outline and
 * a highlight, all looked up as children during setup. Bet changes flow through setBet, which
 * hands the unit to the chip stack and caches its total in currentBet; hasBet, update and the
 * label logic all read that cached total. The label follows a small state machine: CURRENT_BET
 * shows the current total, LAST_BET shows the previous round's total, and LOSS_BET shows
 * "result.lost". showLastBet(false) and showLossBet(false) return the label to CURRENT_BET. Every
 * label and chip refresh is queued with Project.runLater rather than applied inline.
 */
package com.bralevo.ngm.games.common.table.card.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.card.ui.utils.BjFormatUtils;
import com.bralevo.ngm.games.common.table.card.ui.widget.bet.BetLabelContainer;
import com.bralevo.ngm.games.common.table.card.ui.widget.chip.BjChipStack;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common.table.roulette.utils.JmmUtils;
import com.bralevo.ngm.games.common.table.ui.widget.ChipStack;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.interaction.HoverEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.manager.gestures.HitLastGestureRecognizer;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

public class BjBetPlaceWidget extends AnchorPanel {

    protected int betId;
    /**
     * Total of the unit last passed to setBet, or 0 after clearBet; it drives hasBet and whether
     * the chips and label are visible.
     */
    protected long currentBet;
    /**
     * Only stored by saveLastBet; it is read by showLastBet and updateLastBetOpacity.
     */
    protected long prevRoundBet;

    protected BjChipStack chipStack;
    protected BetLabelContainer betLabelContainer;

    protected Pane strokePanel;
    protected Pane highlight;

    protected HandlerRegistration hoverReg;

    /**
     * While this is LAST_BET or LOSS_BET, showCurrentBet leaves the label alone, so a bet refresh
     * cannot overwrite the last-bet or loss text.
     */
    protected State state = State.CURRENT_BET;
    /**
     * Stays 0 unless "last_bet.opacity" supplies a value; it applies only while the last bet is
     * shown and nothing is bet now.
     */
    protected float lastBetOpacity;
    /**
     * Changed only when the config contains "bet_value.split_shift"; otherwise it keeps its
     * previous value, which starts at 0.
     */
    private float betLabelSplitShift;

    /**
     * Filled from "kidnappers_list" and passed to Kidnapper.lookupAndSetupKidnappers once setup
     * has been deferred.
     */
    protected List<String> kidnappersSuffixes;
    protected enum State {
        CURRENT_BET,
        LAST_BET,
        LOSS_BET
    }

    public BjBetPlaceWidget() {
        super();
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        chipStack = (BjChipStack) lookup("chips");
        strokePanel = (Pane) lookup("stroke");
        highlight = (Pane) lookup("highlight");
        betLabelContainer = (BetLabelContainer) lookup("bet_value");

        betId = cfg.getInt("bet_id", betId);
        lastBetOpacity = cfg.getFloat("last_bet.opacity", lastBetOpacity);

        if (cfg.contains("bet_value.split_shift")) {
            betLabelSplitShift = JmmUtils.getFloat(cfg, "bet_value.split_shift");
        }
        // The null check keeps a repeated setup from registering a second hover handler.
        if (cfg.getBoolean("hoverable", false) && hoverReg == null) {
            hoverReg = addHoverHandler();
        }

        if (cfg.contains("kidnappers_list")) {
            kidnappersSuffixes = JMM.stringCollection(cfg.get("kidnappers_list"), new ArrayList<String>());

            // Deferred with Project.runLater instead of running inside setup itself.
            Project.runLater(new Runnable() {
                @Override
                public void run() {
                    initKidnappersAfterSetup();
                }
            });
        }
    }

    protected void initKidnappersAfterSetup() {
        Kidnapper.lookupAndSetupKidnappers(BjBetPlaceWidget.this, kidnappersSuffixes, true);
    }

    @Override
    protected void proceedGesture(List<IPoint2D> points) {
        // The gesture points go through HitLastGestureRecognizer, and the event it builds is fired
        // from this widget.
        fireEvent(HitLastGestureRecognizer.getInstance().execute(this, points));
    }

    protected HandlerRegistration addHoverHandler() {
        return setOnHover(new Handler<HoverEvent>() {
            @Override
            public void handle(HoverEvent event) {
                // A disabled widget ignores hover. ENTER shows the stroke, and any other hover
                // type hides it.
                if (!isDisabled()) {
                    setStrokeVisible(event.getType() == HoverEvent.Type.ENTER);
                }
            }
        });
    }

    public int getBetId() {
        return betId;
    }

    public BetUnit getBetUnit() {
        return chipStack.getBetUnit();
    }

    public ChipStack getChips() {
        return chipStack;
    }

    public Pane getHighlight() {
        return highlight;
    }

    public BetLabelContainer getBetLabelContainer() {
        return betLabelContainer;
    }

    public float getBetLabelSplitShift() {
        return betLabelSplitShift;
    }

    public boolean hasBet() {
        return currentBet > 0;
    }

    /**
     * A null unit sets currentBet to 0. Passing update as false skips the queued refresh, so the
     * caller must call update later for the view to change.
     */
    public void setBet(BetUnit betUnit, boolean update) {
        chipStack.updateBetUnit(betUnit);
        currentBet = betUnit != null ? betUnit.getTotalBet() : 0;
        if (update) {
            update();
        }
    }

    /**
     * Adds to createCopy of the current unit, or to a new BetUnit when the stack has none, then
     * applies the result with setBet and refreshes. Adding 100 to a stack holding 200 gives
     * currentBet 300.
     */
    public void addBet(BetUnit bet) {
        BetUnit unit = chipStack.getBetUnit();
        unit = unit != null ? unit.createCopy() : new BetUnit();
        unit.addBet(bet);
        this.setBet(unit, true);
    }

    public void clearBet() {
        setBet(null, true);
    }

    /**
     * showCurrentBet queues its own runnable rather than setting the label inline. The chip stack
     * is hidden whenever currentBet is 0.
     */
    public void update() {
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                showCurrentBet();
                chipStack.updateView();
                chipStack.setVisible(currentBet > 0);
            }
        });
    }

    /**
     * Only stores the amount; nothing is displayed until showLastBet(true).
     */
    public void saveLastBet(long amount) {
        this.prevRoundBet = amount;
    }

    public void showLastBet(final boolean isShow) {
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                // Opacity is set before branching, so it changes even when the label text does
                // not.
                updateLastBetOpacity(isShow);
                // With prevRoundBet at 0, showLastBet(true) leaves both the state and the text as
                // they were.
                if (isShow && prevRoundBet > 0) {
                    resetBetLabel();
                    state = State.LAST_BET;

                    betLabelContainer.setText(formatBetAmount(prevRoundBet, false));
                    betLabelContainer.setVisible(true);
                } else if (!isShow) {
                    state = State.CURRENT_BET;
                    showCurrentBet();
                }
            }
        });
    }

    /**
     * Shows the loss text in place of any amount until called with false, which restores
     * CURRENT_BET and the current amount.
     */
    public void showLossBet(final boolean isShow) {
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                if (isShow) {
                    state = State.LOSS_BET;

                    betLabelContainer.setText("result.lost");
                    betLabelContainer.setVisible(true);
                } else {
                    state = State.CURRENT_BET;
                    showCurrentBet();
                }
            }
        });
    }

    public void showCurrentBet() {
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                // The label is only touched in CURRENT_BET; the other states keep their text.
                if (state == State.CURRENT_BET) {
                    // Needs both a positive bet and a visible chip stack; a bet of 500 with the
                    // chips hidden still hides the label.
                    if (currentBet > 0 && chipStack.isVisible()) {
                        betLabelContainer.setText(formatBetAmount(currentBet, false));
                        betLabelContainer.setVisible(true);
                    } else {
                        betLabelContainer.setVisible(false);
                    }
                }
            }
        });
    }

    protected String formatBetAmount(long amount, boolean fillDecimals) {
        return BjFormatUtils.formatAmount(amount, fillDecimals);
    }

    protected void updateLastBetOpacity(boolean isShow) {
        // Dimmed only when showing, with a previous bet and no current one. With prevRoundBet 200
        // and currentBet 0 the label gets lastBetOpacity; with currentBet 100 it gets 1.
        boolean lastBetShown = isShow && prevRoundBet > 0 && currentBet == 0;
        betLabelContainer.setOpacity(lastBetShown ? lastBetOpacity : 1.f);
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        super.onInteractionStart(event);
        // The stroke shows during interaction whether or not the widget is disabled.
        setStrokeVisible(true);
    }

    @Override
    public void onInteractionCancel() {
        super.onInteractionCancel();
        setStrokeVisible(false);
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        super.onInteractionEnd(event);
        setStrokeVisible(false);
    }

    public void setStrokeVisible(boolean isVisible) {
        // strokePanel can be null, so the call is guarded.
        if (strokePanel != null) {
            strokePanel.setVisible(isVisible);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Removes the hover handler and clears the field, so a later setup with "hoverable" can
        // register one again.
        if (hoverReg != null) {
            hoverReg.removeHandler();
            hoverReg = null;
        }
    }

    public void resetBetLabel() {
        betLabelContainer.reset();
    }
}
