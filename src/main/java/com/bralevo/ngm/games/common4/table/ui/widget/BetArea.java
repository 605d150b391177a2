/*
 * One betting spot: it holds a chip stack, shows its total, remembers the last bet for rebet, and
 * checks the total against min and max limits. setup looks up the child widgets by name and sets
 * default limits from the table game. addBet, clearBet and rebet change the stack and then call
 * update, which refreshes the total label and dims the chips when the bet is below the minimum
 * after the round has finished. saveBet records the stack's total, regular amount and golden
 * chips; rebet restores the regular amount and the golden chips.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.model.BetLimits;
import com.bralevo.ngm.games.common4.table.project.TableGame;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.manager.gestures.HitLastGestureRecognizer;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Panel;

import java.util.Collections;
import java.util.List;

public class BetArea extends Panel {

    protected ChipStack chips;
    protected ImageRegion highlight;
    protected Label betValue;

    protected long lastBet;
    protected long lastRegularBet;
    /**
     * The four-argument constructor sets this to an empty list; it is otherwise null until saveBet
     * runs.
     */
    protected List<Long> lastGoldenChips;
    protected ImageRegion lastBetLabel;
    protected Label lastBetValue;

    protected BetLimits limits;

    public BetArea() {
    }

    /**
     * Uses the widgets it is given; betValue and limits stay unset until setup or setLimits.
     */
    public BetArea(ChipStack chips, ImageRegion highlight, Label lastBetValue, ImageRegion lastBetLabel) {
        this();
        this.chips = chips;
        this.highlight = highlight;
        this.lastBetValue = lastBetValue;
        this.lastBetLabel = lastBetLabel;
        this.lastGoldenChips = Collections.emptyList();
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        chips = (ChipStack) lookup("chips");
        highlight = (ImageRegion) lookup("highlight");
        betValue = (Label) lookup("bet_value");

        lastBetValue = (Label) lookup("last_bet_value");
        lastBetLabel = (ImageRegion) lookup("last_bet_label");
        // update reads betValue and chips, so it must run after the lookups above.
        update();

        lastBetValue.setVisible(false);
        lastBetLabel.setVisible(false);

        // Set default bet limits
        setLimits(new BetLimits(TableGame.limits().getMinBet(), TableGame.limits().getMaxBet()));
    }

    @Override
    protected void proceedGesture(List<IPoint2D> points) {
        // Gesture points are handed to HitLastGestureRecognizer, and the event it returns is fired
        // from this area.
        fireEvent(HitLastGestureRecognizer.getInstance().execute(this, points));
    }

    public ChipStack getChips() {
        return chips;
    }

    public long getLastBet() {
        return lastBet;
    }

    public long getLastRegularBet() {
        return lastRegularBet;
    }

    public List<Long> getLastGoldenChips() {
        return lastGoldenChips;
    }

    public void saveBet() {
        // The total, the regular part and the golden chips are stored separately because rebet
        // restores the last two, not the total.
        lastBet = chips.getValue();
        lastRegularBet = chips.getRegularValue();
        lastGoldenChips = chips.getGoldenChips();

        if (lastBetValue != null) {
            // The saved total is shown in short money format when the config asks for it, and as a
            // full amount otherwise.
            if (GameContext.config().isShortMoneyFormat()) {
                lastBetValue.setText(GameContext.moneyFormatter().formatShort(lastBet));
            } else {
                lastBetValue.setText(GameContext.formatAmount(lastBet));
            }
        }
    }

    public long getBet() {
        return chips.getValue();
    }

    /**
     * Returns true if bet area is empty
     */
    public boolean isEmpty() {
        return chips.getValue() == 0;
    }

    public void addBet(long bet) {
        chips.addRegular(bet, false);
        update();
    }

    public void clearBet() {
        chips.clear();
        update();
    }

    public boolean isLowBet() {
        // True only when limits are set, the bet is nonzero, the minimum is positive and the bet
        // is below it: with a minimum of 100, a bet of 50 is low but a bet of 0 is not, and a
        // minimum of 0 turns the check off.
        return limits != null && chips.getValue() > 0 && limits.getMin() > 0 && chips.getValue() < limits.getMin();
    }

    public boolean isBetExceeded() {
        return isBetExceeded(0);
    }

    public boolean isBetExceeded(long chip) {
        // The extra chip lets a caller test before adding: with a maximum of 500, a total of 400
        // and a chip of 200, 600 > 500 gives true; a maximum of 0 means no upper limit.
        return limits != null && limits.getMax() > 0 && chips.getValue() + chip > limits.getMax();
    }

    public void update() {
        long value = chips.getValue();
        chips.updateView();
        // The total label is shown only for a positive bet and is hidden for zero.
        if (value > 0) {
            if (GameContext.config().isShortMoneyFormat()) {
                betValue.setText(GameContext.moneyFormatter().formatShort(value, false));
            } else {
                betValue.setText(GameContext.formatAmount(value, false));
            }
            betValue.setVisible(true);
        } else {
            betValue.setVisible(false);
        }
        updateState();
    }

    public void updateState() {
        // The configured low-bet alpha applies only when the bet is low and the round has
        // finished; otherwise the chips are fully opaque.
        chips.setOpacity(isLowBet() && TableGame.engine().isRoundFinished() ? TableGame.config().getChips().getLowBetAlpha() : 1);
    }

    public void showLastBet() {
        // Nothing is shown until a positive bet has been saved.
        if (lastBet > 0) {
            if (lastBetLabel != null) {
                lastBetLabel.setVisible(true);
            }
            if (lastBetValue != null) {
                lastBetValue.setVisible(true);
            }
        }
    }

    public void hideLastBet() {
        if (lastBetLabel != null) {
            lastBetLabel.setVisible(false);
        }
        if (lastBetValue != null) {
            lastBetValue.setVisible(false);
        }
    }

    public void rebet() {
        chips.setRegularValue(lastRegularBet, false);
        chips.setGoldenChips(lastGoldenChips, false);
        update();
    }

    public ImageRegion getHighlight() {
        return highlight;
    }

    public Label getBetValue() {
        return betValue;
    }

    public Label getLastBetValue() {
        return lastBetValue;
    }

    public ImageRegion getLastBetLabel() {
        return lastBetLabel;
    }

    public BetLimits getLimits() {
        return limits;
    }

    public void setLimits(BetLimits limits) {
        this.limits = limits;
    }
}
