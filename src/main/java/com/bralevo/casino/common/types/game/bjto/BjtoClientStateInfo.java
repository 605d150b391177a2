/*
 * Carries a snapshot of bjto client state on top of what AbstractClientStateInfo holds. The
 * snapshot covers the dealer and total bet amounts, a list of bets, player and dealer cards, side
 * bets, action strings, and golden chips response data. Every field is an object type that stays
 * null until its setter runs. The list setters keep the caller's list rather than a copy, so
 * whoever builds the list shares it with this object.
 */
package com.bralevo.casino.common.types.game.bjto;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractClientStateInfo;
import com.bralevo.casino.common.types.game.response.Card;
import com.bralevo.casino.common.types.game.response.tablegames.GoldenChipsResponseData;

import java.util.List;

public class BjtoClientStateInfo extends AbstractClientStateInfo {
    
    private Long dealerBet;
    
    private Long totalBet;
    
    /**
     * Per-bet amounts, kept separate from totalBet; nothing in this class derives one from the
     * other.
     */
    private List<Long> bets;
    
    private List<Card> playerCards;
    
    private List<Card> dealerCards;
    
    private List<BjtoSideBet> sideBets;
    
    private List<String> actions;
    
    /**
     * Golden chips data for the bets, held as a separate list from bets; this class does not check
     * that the two lists line up in size.
     */
    private List<GoldenChipsResponseData> goldenChipsDatas;
    
    /**
     * Single golden chips entry kept beside the plain dealerBet amount.
     */
    private GoldenChipsResponseData dealerGCBet;
    
    public BjtoClientStateInfo() {
        
    }

    public Long getDealerBet() {
        return dealerBet;
    }

    public void setDealerBet(Long dealerBet) {
        this.dealerBet = dealerBet;
    }

    public Long getTotalBet() {
        return totalBet;
    }

    public void setTotalBet(Long totalBet) {
        this.totalBet = totalBet;
    }

    public List<Long> getBets() {
        return bets;
    }

    public void setBets(List<Long> bets) {
        this.bets = bets;
    }

    public List<BjtoSideBet> getSideBets() {
        return sideBets;
    }

    public void setSideBets(List<BjtoSideBet> sideBets) {
        this.sideBets = sideBets;
    }

    public List<String> getActions() {
        return actions;
    }

    public void setActions(List<String> actions) {
        this.actions = actions;
    }

    public List<Card> getPlayerCards() {
        return playerCards;
    }

    public void setPlayerCards(List<Card> playerCards) {
        this.playerCards = playerCards;
    }

    public List<Card> getDealerCards() {
        return dealerCards;
    }

    public void setDealerCards(List<Card> dealerCards) {
        this.dealerCards = dealerCards;
    }

    public List<GoldenChipsResponseData> getGoldenChipsDatas() {
        return goldenChipsDatas;
    }

    public void setGoldenChipsDatas(List<GoldenChipsResponseData> goldenChipsDatas) {
        this.goldenChipsDatas = goldenChipsDatas;
    }

    public GoldenChipsResponseData getDealerGCBet() {
        return dealerGCBet;
    }

    public void setDealerGCBet(GoldenChipsResponseData dealerGCBet) {
        this.dealerGCBet = dealerGCBet;
    }

    /**
     * Prints only this class's fields, grouping each amount next to its golden chips data. It does
     * not call super.toString, so fields held by AbstractClientStateInfo are absent from the text.
     */
    @GwtIncompatible
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("BjtoClientStateInfo{");
        sb.append("totalBet=").append(totalBet);
        sb.append(", bets=").append(bets);
        sb.append(", goldenChipsDatas=").append(goldenChipsDatas);
        sb.append(", dealerBet=").append(dealerBet);
        sb.append(", dealerGCBet=").append(dealerGCBet);
        sb.append(", sideBets=").append(sideBets);
        sb.append(", actions=").append(actions);
        sb.append(", playerCards=").append(playerCards);
        sb.append(", dealerCards=").append(dealerCards);
        sb.append('}');
        return sb.toString();
    }
}
