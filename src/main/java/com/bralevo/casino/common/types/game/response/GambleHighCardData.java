/*
 * Data holder for a high-card gamble round: a coin size, two Double rates, a bank amount, a win
 * count, a Card, and the game's id and name. The fields are protected and nullable, and toString
 * prints all eight in declaration order, with the Card shown through its own toString.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

public class GambleHighCardData implements IData {
	protected Long coinsize;
	/**
	 * betRate and rate are Double, so unlike the Long fields around them they can hold fractions.
	 */
	protected Double betRate;
	protected Double rate;
	protected Long bank;
	protected Integer winCount;
	/**
	 * The same Card instance is returned by getCard and rendered by toString; no copy is made.
	 */
	protected Card card;
    protected Integer gameId;
    protected String gameName;

    public Long getCoinsize() {
        return coinsize;
    }

    public void setCoinsize(Long coinsize) {
        this.coinsize = coinsize;
    }

    public Double getBetRate() {
        return betRate;
    }

    public void setBetRate(Double betRate) {
        this.betRate = betRate;
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public Long getBank() {
        return bank;
    }

    public void setBank(Long bank) {
        this.bank = bank;
    }

    public Integer getWinCount() {
        return winCount;
    }

    public void setWinCount(Integer winCount) {
        this.winCount = winCount;
    }

    public Card getCard() {
        return card;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public Integer getGameId() {
        return gameId;
    }

    public void setGameId(Integer gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        return "GambleHighCardData [coinsize=" + coinsize + ", betRate=" + betRate + ", rate=" + rate + ", bank=" + bank + ", winCount=" + winCount + ", card=" + card + ", gameId=" + gameId + ", gameName=" + gameName + "]";
    }
}
