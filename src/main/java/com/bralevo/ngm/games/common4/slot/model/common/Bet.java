/*
 * Holds a slot bet as three observable parts (coin size, coins per line and lines) plus a plain
 * total-bet multiplier, and serves as its own value as an observable property. Each part's
 * invalidate, and the multiplier setter, call this object's invalidate so listeners on the Bet
 * hear any change. setBet raises localUpdate to collapse a batch of changes into one notification.
 * The total bet multiplies the lines counted by the math pattern, the coins per line, the coin
 * size and the multiplier.
 */
package com.bralevo.ngm.games.common4.slot.model.common;

import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.binding.properties.LongProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;

public class Bet extends ObjectProperty<IBet> implements IBet, Cloneable {

    /**
     * While true, changes to the parts do not notify; only setBet sets it.
     */
    protected boolean localUpdate;

    private double totalBetMultiplier;

    /**
     * Each part first invalidates itself, then forwards to the Bet unless a batch is in progress.
     */
    private LongProperty coinSize = new LongProperty(0L) {
        @Override
        protected void invalidate() {
            super.invalidate();
            if (!localUpdate)
                propertyUpdate();
        }
    };
    private IntegerProperty coinsPerLine = new IntegerProperty(1) {
        @Override
        protected void invalidate() {
            super.invalidate();
            if (!localUpdate)
                propertyUpdate();
        }
    };
    private IntegerProperty lines = new IntegerProperty(1) {
        @Override
        protected void invalidate() {
            super.invalidate();
            if (!localUpdate)
                propertyUpdate();
        }
    };

    public Bet(long coinSize, int coinsPerLine, int lines, double totalBetMultiplier) {
        // Field initialisers run first, so the properties exist here; outside a batch each of the
        // four setters notifies separately.
        init(coinSize, coinsPerLine, lines, totalBetMultiplier);
    }

    public Bet(long coinSize, int coinsPerLine, int lines) {
        this(coinSize, coinsPerLine, lines, 1.0d);
    }

    private void propertyUpdate() {
        invalidate();
    }

    public void fireUpdate() {
    }

    public LongProperty coinSizeProperty() {
        return coinSize;
    }

    public long getCoinSize() {
        return coinSizeProperty().getValue();
    }

    public void setCoinSize(long coinSize) {
        coinSizeProperty().setValue(coinSize);
    }

    public IntegerProperty coinsPerLineProperty() {
        return coinsPerLine;
    }

    public int getCoinsPerLine() {
        return coinsPerLineProperty().getValue();
    }

    public void setCoinsPerLine(int coinsPerLine) {
        coinsPerLineProperty().setValue(coinsPerLine);
    }

    public IntegerProperty linesProperty() {
        return lines;
    }

    public int getLines() {
        return linesProperty().getValue();
    }

    public void setLines(int lines) {
        linesProperty().setValue(lines);
    }

    public int getMathLines() {
        // Only the PAYLINES math pattern multiplies by the line count; every other pattern bets as
        // a single line.
        return SlotGame.config().getMathPattern() == SlotGameConfiguration.MathPattern.PAYLINES ? getLines() : 1;
    }

    public void setBet(long coinSize, int coinsPerLine, int lines) {
        setBet(coinSize, coinsPerLine, lines, getTotalBetMultiplier());
    }

    /**
     * The multiplier setter, like the others, does not push an update inside the batch; the
     * final call covers all of them.
     */
    public void setBet(long coinSize, int coinsPerLine, int lines, double totalBetMultiplier) {
        this.localUpdate = true;
        this.setTotalBetMultiplier(totalBetMultiplier);
        this.setCoinSize(coinSize);
        this.setCoinsPerLine(coinsPerLine);
        this.setLines(lines);
        propertyUpdate();
        this.localUpdate = false;
    }

    public long getBetPerLine() {
        // The int coin count is widened to long before multiplying.
        return getCoinsPerLine() * getCoinSize();
    }

    public long getTotalBet() {
        // The multiplier makes the product a double, which MathUtils.round turns back into a long.
        // Example: 20 lines, 2 coins, coin size 5, multiplier 1.5 gives 300.
        return MathUtils.round(getMathLines() * getCoinsPerLine() * getCoinSize() * getTotalBetMultiplier());
    }

    @Override
    public IBet getValue() {
        // Returns itself, so the property's value always reflects the current parts.
        return this;
    }

    public double getTotalBetMultiplier() {
        return totalBetMultiplier;
    }

    public void setTotalBetMultiplier(double totalBetMultiplier) {
        this.totalBetMultiplier = totalBetMultiplier;
        if (!localUpdate)
            propertyUpdate();
    }

    @Override
    public IBet clone() {
        // Builds a new Bet from the four current values.
        return new Bet(getCoinSize(), getCoinsPerLine(), getLines(), getTotalBetMultiplier());
    }

    public void init(long coinSize, int coinsPerLine, int lines, double totalBetMultiplier) {
        setCoinSize(coinSize);
        setCoinsPerLine(coinsPerLine);
        setLines(lines);
        setTotalBetMultiplier(totalBetMultiplier);
    }

    public void init(Bet bet) {
        // Copies another bet's values with the same per-setter notifications as the four-value
        // init.
        this.init(bet.getCoinSize(), bet.getCoinsPerLine(), bet.getLines(), bet.getTotalBetMultiplier());
    }
}
