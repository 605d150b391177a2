/*
 * Info response holding four boxed Integer roulette settings, each null until set. The code keeps
 * no rule tying the values together and puts no range on them. toString prints all four in braces,
 * then the superclass text.
 */
package com.bralevo.casino.common.types.game.ro.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class RouletteParamsInfo extends AbstractCasinoGameInfo {
    /**
     * Integer rather than Boolean: the code allows any number or null, so the meaning of each
     * value rests with whoever sets and reads it.
     */
    private Integer autoPlay;
    private Integer stopButton;
    private Integer zeroBet;
    private Integer returnWinningBets;

    /**
     * Explicit no-argument constructor; every field stays null until its setter runs.
     */
    public RouletteParamsInfo() {
    }

    public Integer getAutoPlay() {
		return autoPlay;
	}

	public void setAutoPlay(Integer autoPlay) {
		this.autoPlay = autoPlay;
	}

	public Integer getStopButton() {
		return stopButton;
	}

	public void setStopButton(Integer stopButton) {
		this.stopButton = stopButton;
	}

	public Integer getZeroBet() {
		return zeroBet;
	}

	public void setZeroBet(Integer zeroBet) {
		this.zeroBet = zeroBet;
	}

	public Integer getReturnWinningBets() {
		return returnWinningBets;
	}

	public void setReturnWinningBets(Integer returnWinningBets) {
		this.returnWinningBets = returnWinningBets;
	}

    @Override
	@GwtIncompatible
    public String toString() {
        return "RouletteParamsInfo {autoPlay=" + autoPlay + ", stopButton=" + stopButton + ", zeroBet=" + zeroBet + ", returnWinningBets=" + returnWinningBets + ", " + super.toString() + "}";
    }
}
