/*
 * Holds one win found in a round: its kind (line, way, scatter or screen), a line number, the
 * slots that formed it, the payout rule, the amount, and flags that control how it is shown. Only
 * the amount and the reverse-order flag have setters; the other values are set by the constructor.
 */
package com.bralevo.ngm.games.common4.slot.model.common;

import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.IPayout;

import java.util.ArrayList;
import java.util.List;

public class RoundWin {

    protected Type type;
    protected int lineNumber;
    protected List<Slot> winningSlots;
    protected IPayout payout;
    protected double winAmount;
    protected boolean animated;
    protected boolean framed;
    /**
     * No constructor sets this, so it starts false until setReverseOrder is called.
     */
    protected boolean reverseOrder;

    public RoundWin(Type type, int lineNumber, List<Slot> winningSlots, IPayout payout, double winAmount) {
        // The shorter form marks the win as both animated and framed.
        this(type, lineNumber, winningSlots, payout, winAmount, true, true);
    }

    public RoundWin(Type type, int lineNumber, List<Slot> winningSlots, IPayout payout, double winAmount, boolean animate, boolean frame) {
        this.type = type;
        this.lineNumber = lineNumber;
        // Copies the caller's list, so later changes to that list do not alter this win;
        // getWinningSlots still returns this internal copy itself, not a further copy.
        this.winningSlots = new ArrayList<>(winningSlots);
        this.payout = payout;
        this.winAmount = winAmount;
        this.animated = animate;
        this.framed = frame;
    }

    public Type getType() {
        return type;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public List<Slot> getWinningSlots() {
        return winningSlots;
    }

    public IPayout getPayout() {
        return payout;
    }

    public double getWin() {
        return winAmount;
    }

    public void setWin(double win) {
        winAmount = win;
    }

    public boolean isAnimated() {
        return animated;
    }

    public boolean isFramed() {
        return framed;
    }

    public boolean isReverseOrder() {
        return reverseOrder;
    }

    public void setReverseOrder(boolean reverseOrder) {
        this.reverseOrder = reverseOrder;
    }

    public enum Type {
        LINE,
        WAY,
        SCATTER,
        SCREEN
    }
}
