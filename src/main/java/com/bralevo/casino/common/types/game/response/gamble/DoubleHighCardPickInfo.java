/*
 * Info response for a high-card pick, carrying the picked index or value, a list of cards and a
 * flag about further doubling. All three fields are boxed or reference types that stay null until
 * their setters run. The accessors store and hand back references without copying, so a list given
 * to setCards is the very list getCards returns. toString prints the three fields and then the
 * superclass text.
 */
package com.bralevo.casino.common.types.game.response.gamble;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;
import com.bralevo.casino.common.types.game.response.Card;

import java.util.List;

public class DoubleHighCardPickInfo extends AbstractCasinoGameInfo {
	private Integer pick;
	private List<Card> cards;
	/**
	 * Boxed Boolean, so a reader must check for null before unboxing or an unset flag throws
	 * NullPointerException.
	 */
	private Boolean canDoubleUpMore;
	
	public Integer getPick() {
		return pick;
	}

	public void setPick(Integer pick) {
		this.pick = pick;
	}

	public List<Card> getCards() {
		return cards;
	}

	public void setCards(List<Card> cards) {
		this.cards = cards;
	}
	
    public Boolean getCanDoubleUpMore() {
		return canDoubleUpMore;
	}

	public void setCanDoubleUpMore(Boolean canDoubleUpMore) {
		this.canDoubleUpMore = canDoubleUpMore;
	}

    @GwtIncompatible
	@Override
	public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DoubleHighCardPickInfo [");
        builder.append("pick=").append(pick);
        builder.append(", cards=").append(cards);
        builder.append(", canDoubleUpMore=").append(canDoubleUpMore);
        // Superclass text goes last, after a comma, inside the outer brackets.
        builder.append(", ").append(super.toString());
        builder.append("]");
        return builder.toString();
    }

}
