/*
 * Models a player with a main hand and a split hand, each tied to its own bet place, plus the
 * side-bet places passed in. nextActiveHand steps through the hands that hold bets, split before
 * main, using currentHandType. split() moves a card from the main hand to the split hand and makes
 * the split hand current. clear resets the hands and the per-round state.
 */
package com.bralevo.ngm.games.common.table.card.model.player;

import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common.table.card.model.config.item.table.HandType;
import com.bralevo.ngm.games.common.table.ui.widget.Card;

import java.util.Map;

public class Player extends BasePlayer {

    protected HandType currentHandType;
    protected int insuranceActionId = 10;
    protected String lastDealState = "place_your_bets";

    protected RulesConfig rulesConfig = (RulesConfig) BjGame.config().getConfigItem("rules");

    protected final PlayerHand mainHand;
    protected final PlayerHand splitHand;

    public Player(int id, PlayerHand mainHand, PlayerHand splitHand, Map<String, BjBetPlace> sideBetPlacesMap) {
        super(id);
        this.mainHand = mainHand;
        this.splitHand = splitHand;
        this.sideBetPlacesMap.putAll(sideBetPlacesMap);
    }

    @Override
    public void resetCurrentHand() {
        currentHandType = null;
    }

    @Override
    public Hand nextActiveHand() {
        currentHandType = nextHandType(currentHandType);
        return getCurrentHand();
    }

    /**
     * From null, the next type is SPLIT if the split hand has a bet, else MAIN if the main hand
     * has one, else null. From SPLIT it is MAIN if the main hand has a bet, else null. From MAIN
     * it is null. With bets on both hands the sequence is SPLIT, MAIN, null.
     */
    protected HandType nextHandType(HandType handType) {
        HandType type = null;
        if (handType == null) {
            if (hasSplitBet()) {
                type = HandType.SPLIT;
            } else if (hasMainBet()) {
                type = HandType.MAIN;
            }
        } else if (handType.isSplit() && hasMainBet()) {
            type = HandType.MAIN;
        }
        return type;
    }

    @Override
    public void clear() {
        super.clear();

        mainHand.clear();
        if (splitHand != null) {
            splitHand.clear();
        }
        // Restores the same defaults the fields start with.
        lastDealState = "place_your_bets";
        insuranceActionId = 10;
    }

    public BjBetPlace getHandBetPlace(HandType handType) {
        return getHand(handType).getBetPlace();
    }

    public boolean isExceedMainLimit() {
        return mainHand.getBetPlace().isExceedLimit();
    }

    public PlayerHand getCurrentHand() {
        return (currentHandType != null) ? getHand(currentHandType) : null;
    }

    public PlayerHand getHand(HandType handType) {
        // Any type that is not main maps to the split hand.
        return handType.isMain() ? mainHand : splitHand;
    }

    public HandType getCurrentHandType() {
        return currentHandType;
    }

    public PlayerHand getMainHand() {
        return mainHand;
    }

    public PlayerHand getSplitHand() {
        return splitHand;
    }

    public boolean hasMainBet() {
        return mainHand.getBetPlace().hasBet();
    }

    public BjBetPlace getCurrentBet() {
        // Needs a current hand. When currentHandType is null, getCurrentHand returns null and this
        // call throws.
        return getCurrentHand().getBetPlace();
    }

    public int getInsuranceActionId() {
        return insuranceActionId;
    }

    public void setInsuranceActionId(int actionId) {
        insuranceActionId = actionId;
    }

    public String getLastDealState() {
        return lastDealState;
    }

    public void setLastDealState(String lastDealState) {
        this.lastDealState = lastDealState;
    }

    public void split() {
        // The main hand's score is cleared and marked split inside Hand.split. The split hand's
        // score is marked here, after it receives the card.
        currentHandType = HandType.SPLIT;
        Card splitCard = mainHand.split();
        splitHand.addCard(splitCard);
        splitHand.getScore().split();
    }

    /**
     * Reads the split hand's bet place, so nextActiveHand and hasMainOrSplitBet need a split hand
     * to be set.
     */
    public boolean hasSplitBet() {
        return splitHand.getBetPlace().hasBet();
    }

    public boolean hasMainOrSplitBet() {
        return hasMainBet() || hasSplitBet();
    }

    @Override
    public String toString() {
        return "Player{"
                + ", id=" + id
                + ", winPayouts=" + sideBetWinTypesMap
                + ", currentBetType=" + currentHandType
                + ", insuranceAction=" + insuranceActionId
                + ", lastDealState=" + lastDealState
                + '}';
    }
}
