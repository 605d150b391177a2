/*
 * Holds a slot bet as an observable property whose value is the bet itself. Coin size, coins per
 * line and lines are child properties, and a change to any of them or to the total-bet multiplier
 * invalidates this property so that listeners see the new bet. localUpdate suppresses those
 * per-field invalidations, so setBet can change every field and fire one update at the end.
 * getTotalBet combines the fields with the math line count and the multiplier.
 */
package com.bralevo.ngm.games.common.slot.model.common;

import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.binding.properties.LongProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;

public class Bet extends ObjectProperty<IBet> implements IBet, Cloneable {

	/**
	 * A plain double rather than a property, so only its setter triggers an update.
	 */
	private double totalBetMultiplier;

	private LongProperty coinSize = new LongProperty(0L) {
		@Override
		protected void invalidate() {
			super.invalidate();
			// Forwards the change as an update of the whole bet unless setBet is batching.
			if (!localUpdate) {
				propertyUpdate();
			}
		}
	};

	private IntegerProperty coinsPerLine = new IntegerProperty(1) {
		@Override
		protected void invalidate() {
			super.invalidate();
			if (!localUpdate) {
				propertyUpdate();
			}
		}
	};

	private IntegerProperty lines = new IntegerProperty(1) {
		@Override
		protected void invalidate() {
			super.invalidate();
			if (!localUpdate) {
				propertyUpdate();
			}
		}
	};

	/**
	 * Set only inside setBet; while true, the child properties and the multiplier setter skip
	 * their own invalidation.
	 */
	protected boolean localUpdate;

	public Bet(long coinSize, int coinsPerLine, int lines, double totalBetMultiplier) {
		// init does not set localUpdate, so each of its four setters invalidates the bet
		// separately, and during construction the multiplier stays 0 until the last call.
		init(coinSize, coinsPerLine, lines, totalBetMultiplier);
	}

	public Bet(long coinSize, int coinsPerLine, int lines) {
		this(coinSize, coinsPerLine, lines, 1);
	}

	private void propertyUpdate() {
		invalidate();
	}

	public void fireUpdate() {
	}

	public LongProperty coinSizeProperty() {
		return coinSize;
	}

	@Override
	public long getCoinSize() {
		return coinSizeProperty().getValue();
	}

	public void setCoinSize(long coinSize) {
		coinSizeProperty().setValue(coinSize);
	}

	public IntegerProperty coinsPerLineProperty() {
		return coinsPerLine;
	}

	@Override
	public int getCoinsPerLine() {
		return coinsPerLineProperty().getValue();
	}

	public void setCoinsPerLine(int coinsPerLine) {
		coinsPerLineProperty().setValue(coinsPerLine);
	}

	public IntegerProperty linesProperty() {
		return lines;
	}

	@Override
	public int getLines() {
		return linesProperty().getValue();
	}

	public void setLines(int lines) {
		linesProperty().setValue(lines);
	}

	@Override
	public int getMathLines() {
		// Outside the paylines math pattern the line count does not scale the bet, so it counts as
		// 1.
		return SlotGame.config().getMathPattern() == SlotGameConfiguration.MathPattern.PAYLINES ? getLines() : 1;
	}

	public void setBet(long coinSize, int coinsPerLine, int lines) {
		setBet(coinSize, coinsPerLine, lines, getTotalBetMultiplier());
	}

	public void setBet(long coinSize, int coinsPerLine, int lines, double totalBetMultiplier) {
		localUpdate = true;
		// The multiplier setter, like the others, does not invalidate while localUpdate is set.
		setTotalBetMultiplier(totalBetMultiplier);
		setCoinSize(coinSize);
		setCoinsPerLine(coinsPerLine);
		setLines(lines);
		// One invalidation for the whole batch, made while localUpdate is still true, because
		// propertyUpdate itself does not check the flag.
		propertyUpdate();
		localUpdate = false;
	}

	@Override
	public long getBetPerLine() {
		// Example: 2 coins per line at coin size 5 gives 10.
		return getCoinsPerLine() * getCoinSize();
	}

	@Override
	public long getTotalBet() {
		// Example: 20 lines under paylines, 2 coins per line, coin size 5 and multiplier 1.5 gives
		// 20 x 2 x 5 x 1.5 = 300, rounded by MathUtils.round; under other patterns the lines
		// factor is 1.
		return MathUtils.round(getMathLines() * getCoinsPerLine() * getCoinSize() * getTotalBetMultiplier());
	}

	@Override
	public IBet getValue() {
		// The property's value is this object, so listeners receive the live bet.
		return this;
	}

	public double getTotalBetMultiplier() {
		return totalBetMultiplier;
	}

	public void setTotalBetMultiplier(double totalBetMultiplier) {
		this.totalBetMultiplier = totalBetMultiplier;
		if (!localUpdate) {
			propertyUpdate();
		}
	}

	@Override
	public IBet clone() {
		// A new Bet built from the current values, separate from this one and its listeners.
		return new Bet(getCoinSize(), getCoinsPerLine(), getLines(), getTotalBetMultiplier());
	}

	public void init(long coinSize, int coinsPerLine, int lines, double totalBetMultiplier) {
		setCoinSize(coinSize);
		setCoinsPerLine(coinsPerLine);
		setLines(lines);
		setTotalBetMultiplier(totalBetMultiplier);
	}

	public void init(Bet bet) {
		// Copies the four values one field at a time, each firing its own update.
		init(bet.getCoinSize(), bet.getCoinsPerLine(), bet.getLines(), bet.getTotalBetMultiplier());
	}

}
