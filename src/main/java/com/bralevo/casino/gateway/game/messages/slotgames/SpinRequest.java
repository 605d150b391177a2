/*
 * Describes one slot spin: a bet, a coin count, a list of line numbers and a spin type. These are
 * filled through setters after construction and read through ISpinRequest.
 */
package com.bralevo.casino.gateway.game.messages.slotgames;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.slotgames.ISpinRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

import java.util.List;

public class SpinRequest extends AbstractGameRequest implements ISpinRequest {

	private static final long serialVersionUID = 4406367609515299104L;
	public static final int ID = MessagesEnumCasino.CasinoSpinRequest.getId();

	/**
	 * The defaults are 0, 0, null and null; bet is a long while numCoins is an int.
	 */
	private long bet;
	private int numCoins;
	private List<Integer> lines;
	private String spinType;

	public SpinRequest() {
		super(ID);
	}

	@Override
	public long getBet() {
		return bet;
	}

	@Override
	public int getNumCoins() {
		return numCoins;
	}

	@Override
	public List<Integer> getLines() {
		return lines;
	}

	/**
	 * This is the only setter here that ISpinRequest declares, so code holding the interface can
	 * replace the lines; the list is stored, not copied.
	 */
	@Override
	public void setLines(List<Integer> lines) {
		this.lines = lines;
	}

	public void setBet(long bet) {
		this.bet = bet;
	}

	public void setNumCoins(int numCoins) {
		this.numCoins = numCoins;
	}

	@Override
	public String getSpinType() {
		return spinType;
	}

	public void setSpinType(String spinType) {
		this.spinType = spinType;
	}
	
	@GwtIncompatible
	@Override
	public String toString() {
		// Prints all four fields and then the parent text, with nulls shown as "null".
		return "SpinRequest [bet=" + bet + ", numCoins=" + numCoins + ", lines=" + lines + ", spinType=" + spinType
				+ ", " + super.toString() + "]";
	}	
}
