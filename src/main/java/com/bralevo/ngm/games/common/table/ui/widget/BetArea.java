/*
 * Runs one bet spot on the table, using a ChipStack whose value is the bet, a label that shows
 * that value, and widgets that show the previous bet. Bet changes (addBet, clearBet, rebet) go
 * through the chip stack and then call update(), which redraws the chips, shows or hides the value
 * label and dims low bets. saveBet records the stack's total, regular value and golden chips, so
 * that rebet can restore them and showLastBet can display the saved total.
 */
package com.bralevo.ngm.games.common.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.table.model.BetLimits;
import com.bralevo.ngm.games.common.table.project.TableGame;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.manager.gestures.HitLastGestureRecognizer;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Panel;

import java.util.Collections;
import java.util.List;

public class BetArea extends Panel {

    protected ChipStack chips;

    protected Label betValue;
    protected ImageRegion highlight;

    protected BetLimits limits;

    protected long lastBet;
    protected long lastRegularBet;
    protected Label lastBetValue;
    protected ImageRegion lastBetLabel;
    protected List<Long> lastGoldenChips;

    public BetArea() {
    }

    /**
     * Leaves betValue and limits unset. lastGoldenChips starts as an empty list, so a rebet before
     * any saveBet passes an empty list to the stack.
     */
    public BetArea(final ChipStack chips, final ImageRegion highlight, final Label lastBetValue, final ImageRegion lastBetLabel) {
        this();
        this.chips = chips;
        this.highlight = highlight;
        this.lastBetValue = lastBetValue;
        this.lastBetLabel = lastBetLabel;
        this.lastGoldenChips = Collections.emptyList();
    }

    @Override
    public void setup(final JMObject<JMNode> cfg) {
        super.setup(cfg);

        this.chips = (ChipStack) lookup("chips");
        this.highlight = (ImageRegion) lookup("highlight");
        this.betValue = (Label) lookup("bet_value");
        this.lastBetValue = (Label) lookup("last_bet_value");
        this.lastBetLabel = (ImageRegion) lookup("last_bet_label");

        // update() uses chips and betValue, so it has to run after the lookups above. The last-bet
        // widgets stay hidden until showLastBet is called.
        update();

        lastBetValue.setVisible(false);
        lastBetLabel.setVisible(false);

        // Copies the table-wide minimum and maximum at setup. setLimits can replace them later.
        setLimits(new BetLimits(
                TableGame.limits().getMinBet(),
                TableGame.limits().getMaxBet()
        ));
    }

    @Override
    protected void proceedGesture(final List<IPoint2D> points) {
        // Passes the gesture points to the shared hit-last recognizer and fires the event it
        // builds from this area.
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

    /**
     * lastBet holds the full stack value and is used only for display. rebet instead uses
     * lastRegularBet and lastGoldenChips.
     */
    public void saveBet() {
        lastBet = chips.getValue();
        lastRegularBet = chips.getRegularValue();
        lastGoldenChips = chips.getGoldenChips();
        if (lastBetValue != null) {
            if (GameContext.config().isShortMoneyFormat()) {
                lastBetValue.setText(GameContext.moneyFormatter().formatShort(lastBet));
            } else {
                lastBetValue.setText(GameContext.moneyFormatter().formatAmount(lastBet));
            }
        }
    }

    public long getBet() {
        return chips.getValue();
    }

    public boolean isEmpty() {
        return chips.getValue() == 0L;
    }

    public void addBet(final long bet) {
        chips.addRegular(bet, false);
        update();
    }

    public void clearBet() {
        chips.clear();
        update();
    }

    /**
     * An empty stack is never a low bet, so an area with no chips is not dimmed. For example, with
     * min 10 a value of 5 is low but a value of 0 is not.
     */
    public boolean isLowBet() {
        return limits != null && chips.getValue() > 0 && limits.getMin() > 0 && chips.getValue() < limits.getMin();
    }

    public boolean isBetExceeded() {
        return isBetExceeded(0);
    }

    /**
     * The chip is added only to test the limit; nothing changes. A max of 0 means no upper limit.
     * For example, max 100, value 90 and chip 20 give 110, so this returns true.
     */
    public boolean isBetExceeded(final long chip) {
        return limits != null && limits.getMax() > 0 && (chips.getValue() + chip) > limits.getMax();
    }

    /**
     * Unlike isLowBet, this also counts an empty stack. For example, min 10, value 0 and chip 5
     * give 5, so this returns true.
     */
    public boolean isBetNotReached(final long chip) {
        return limits != null && limits.getMin() > 0 && (chips.getValue() + chip) < limits.getMin();
    }

    public void update() {
        final long value = chips.getValue();

        chips.updateView();

        // A zero bet hides the label instead of showing a formatted zero.
        if (value > 0) {
            if (GameContext.config().isShortMoneyFormat()) {
                betValue.setText(GameContext.moneyFormatter().formatShort(value, false));
            } else {
                betValue.setText(GameContext.moneyFormatter().formatAmount(value, false));
            }
            betValue.setVisible(true);
        } else {
            betValue.setVisible(false);
        }

        updateState();
    }

    public void updateState() {
        // The low-bet alpha applies only once the round has finished; otherwise the chips are
        // fully opaque.
        chips.setOpacity(isLowBet() && TableGame.engine().isRoundFinished() ? TableGame.config().getChips().getLowBetAlpha() : 1);
    }

    public void showLastBet() {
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

    /**
     * Restores the regular value and the golden chips separately, and the stack value is rebuilt
     * from them. The second argument is passed as false, as it is in addBet.
     */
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

    public void setLimits(final BetLimits limits) {
        this.limits = limits;
    }
}
