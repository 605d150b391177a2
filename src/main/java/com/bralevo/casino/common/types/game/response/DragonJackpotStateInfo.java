/*
 * Info response reporting the jackpot's state and, when the state is spin, the reel stop, symbol
 * and win amount of that spin. toString follows the same split: for any other state it prints only
 * the state, while for spin it adds the three spin fields and the parent's text.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;

public class DragonJackpotStateInfo extends AbstractCasinoGameInfo {

	/**
	 * The constant names are lower case as they stand, and toString prints them exactly as
	 * written.
	 */
	public static enum DragonJackpotState {
		no_jackpot_server,
		no_jackpot_game,
		start_jackpot_game,
		spin,
	}
	
	private DragonJackpotState state;
	private Integer reelStop;
	private String symbol;
	private Long winAmount;
		
	public DragonJackpotState getState() {
		return state;
	}
	
	public void setState(DragonJackpotState state) {
		this.state = state;
	}
	
	public Integer getReelStop() {
		return reelStop;
	}

	public void setReelStop(Integer reelStop) {
		this.reelStop = reelStop;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public Long getWinAmount() {
		return winAmount;
	}

	public void setWinAmount(Long winAmount) {
		this.winAmount = winAmount;
	}
	
	@Override
	@GwtIncompatible
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("DragonJackpotNotificationInfo [state=");
		builder.append(state);
		// Only spin shows the spin details; a null state also makes this comparison true, so it
		// gets the short form.
		if( state != DragonJackpotState.spin ) {
			builder.append("]");
		}
		else {
			builder.append("reelStop=");
			builder.append((reelStop != null ? reelStop.toString() : "null"));
			builder.append(", symbol=");
			builder.append(symbol);
			builder.append(", winAmount=");
			builder.append((winAmount != null ? winAmount.toString() : "null"));
			builder.append(", ").append(super.toString());
			builder.append("]");
		}
		return builder.toString();
	}

}
