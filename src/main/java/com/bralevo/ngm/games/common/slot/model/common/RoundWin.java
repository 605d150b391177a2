/*
 * Records one win of a spin: its kind, line number, winning slots, payout and amount, plus whether
 * it is animated and framed.
 */
package com.bralevo.ngm.games.common.slot.model.common;

import com.bralevo.ngm.games.common.slot.model.engine.math.payout.IPayout;

import java.util.ArrayList;
import java.util.List;

public class RoundWin {

	public enum Type {
		LINE,
		WAY,
		SCATTER,
		SCREEN;
	}

	protected Type type;
	protected int lineNumber;
	protected List<Slot> winningSlots;
	protected IPayout payout;
	protected double winAmount;
	protected boolean animated;
	protected boolean framed;

	public RoundWin(Type type, int payline, List<Slot> winningSlots, IPayout payout, double winAmount) {
		// Both display flags default to true.
		this(type, payline, winningSlots, payout, winAmount, true, true);
	}

	public RoundWin(Type type, int payline, List<Slot> winningSlots, IPayout payout, double winAmount,
			boolean animated, boolean framed) {
		this.type = type;
		this.lineNumber = payline;
		// The slot list is copied, so later changes to the caller's list do not affect this win;
		// the getter returns this copy itself.
		this.winningSlots = new ArrayList<>(winningSlots);
		this.payout = payout;
		this.winAmount = winAmount;
		this.animated = animated;
		this.framed = framed;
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

	/**
	 * The amount is the only value that can change after construction.
	 */
	public void setWin(double amount) {
		winAmount = amount;
	}

	public boolean isAnimated() {
		return animated;
	}

	public boolean isFramed() {
		return framed;
	}

}
