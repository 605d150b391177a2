/*
 * Holds the blackjack table's rule settings, read from the "rules" config node in one init call
 * and then exposed through getters. These cover deck count, dealer stand score, card-count limits,
 * confirm scores, insurance multiplier and bet orders. A few fields get defaults when their key is
 * absent, and two methods derive answers instead of returning a field. Every getter returns
 * whatever init stored, so none of them should be called before init.
 */
package com.bralevo.ngm.games.common.table.card.model.config.item;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;

public class RulesConfig implements IConfigItem {

    public static final String TYPE = "rules";

    /**
     * Golden chip versions compared by isGcDeductionEnabled; version 1 is also the default used
     * when the config omits the key.
     */
    public static final int GC_INITIAL_VERSION = 1;
    public static final int GC_WIN_DEDUCTION_VERSION = 2;

    protected String[] sideBetTypes;
    protected String[] gcForbiddenBetTypes;
    protected int decksCount;
    protected int dealerStandScore;
    protected int charlieCardsCount;
    protected int hitConfirmScore;
    protected int standConfirmScore;
    protected Float insuranceBetMultiplier;
    protected int delayAfterDouble;
    protected boolean hasPaytableHighlights;
    protected int maxPoints;
    protected int blackjackCardsCount;
    protected int alternativeAcePoints;
    protected int offlineSelectedIndex;
    protected int onlineSelectedIndex;
    protected int goldenChipsVersion;
    protected boolean isBothHandsSupported;
    protected String dealBetsOrder;
    protected String restoreCardsOrder;
    protected boolean oldServerSplitOrder;
    protected boolean newSideBetsFlow;
    protected boolean shouldResetBalanceIfLow;

    @Override
    public void init(JMObject<JMNode> jmNode) {
        // Both bet-type lists are converted through JMM.stringArray, so their contents and shape
        // are whatever that helper returns for the node.
        sideBetTypes = JMM.stringArray(jmNode.get("side_bet_types"));
        gcForbiddenBetTypes = JMM.stringArray(jmNode.get("gc_forbidden_bet_types"));
        decksCount = jmNode.getInt("card_decks");
        dealerStandScore = jmNode.getInt("dealer_stand_score");
        charlieCardsCount = jmNode.getInt("charlie_cards_count");
        hitConfirmScore = jmNode.getInt("hit_confirm_score");
        standConfirmScore = jmNode.getInt("stand_confirm_score");
        delayAfterDouble = jmNode.getInt("delay_after_double");
        maxPoints = jmNode.getInt("max_points");
        blackjackCardsCount = jmNode.getInt("blackjack_cards_count");
        alternativeAcePoints = jmNode.getInt("alternative_ace_points");
        insuranceBetMultiplier = jmNode.getFloat("insurance_bet_multiplier");
        hasPaytableHighlights = jmNode.getBoolean("has_paytable_highlights");
        // Only these keys carry explicit fallbacks: offline index 3, online index 1, golden chip
        // version 1, and false for the two flow flags; the remaining keys are read without one.
        offlineSelectedIndex = jmNode.getInt("offline_selected_index", 3);
        onlineSelectedIndex = jmNode.getInt("online_selected_index", 1);
        goldenChipsVersion = jmNode.getInt("golden_chips_version", GC_INITIAL_VERSION);
        isBothHandsSupported = jmNode.getBoolean("both_hands");
        dealBetsOrder = jmNode.getString("deal_bets_order");
        restoreCardsOrder = jmNode.getString("restore_cards_order");
        oldServerSplitOrder = jmNode.getBoolean("old_server_split_order");
        newSideBetsFlow = jmNode.getBoolean("new_side_bets_flow", false);
        shouldResetBalanceIfLow = jmNode.getBoolean("should_reset_balance_if_low", false);
    }

    public String[] getSideBetTypes() {
        return sideBetTypes;
    }

    /**
     * Derived from the array length: an empty side_bet_types array gives false, and a non-empty
     * array gives true.
     */
    public boolean isSideBetsAvailable() {
        return sideBetTypes.length > 0;
    }

    public int getDecksCount() {
        return decksCount;
    }

    public int getDealerStandScore() {
        return dealerStandScore;
    }

    public int getCharlieCardsCount() {
        return charlieCardsCount;
    }

    public int getHitConfirmScore() {
        return hitConfirmScore;
    }

    public int getStandConfirmScore() {
        return standConfirmScore;
    }

    /**
     * Kept as a boxed Float because getFloat's result is stored as is, so callers should not
     * assume a primitive value.
     */
    public Float getInsuranceBetMultiplier() {
        return insuranceBetMultiplier;
    }

    public int getDelayAfterDouble() {
        return delayAfterDouble;
    }

    public boolean hasPaytableHighlights() {
        return hasPaytableHighlights;
    }

    public int getMaxPoints() {
        return maxPoints;
    }

    public int getBlackjackCardsCount() {
        return blackjackCardsCount;
    }

    public int getAlternativeAcePoints() {
        return alternativeAcePoints;
    }

    public int getOfflineSelectedIndex() {
        return offlineSelectedIndex;
    }

    public int getOnlineSelectedIndex() {
        return onlineSelectedIndex;
    }

    public int getGoldenChipsVersion() {
        return goldenChipsVersion;
    }

    public String getRestoreCardsOrder() {
        return restoreCardsOrder;
    }

    public String getDealBetsOrder() {
        return dealBetsOrder;
    }

    public boolean isOldServerSplitOrder() {
        return oldServerSplitOrder;
    }

    /**
     * Uses an exact match against version 2, not a range check. The default 1 gives false, and a
     * version of 3 would also give false.
     */
    public boolean isGcDeductionEnabled() {
        return goldenChipsVersion == GC_WIN_DEDUCTION_VERSION;
    }

    public boolean isBothHandsSupported() {
        return isBothHandsSupported;
    }

    public String[] getGcForbiddenBetTypes() {
        return gcForbiddenBetTypes;
    }

    public boolean isNewSideBetsFlow() {
        return newSideBetsFlow;
    }

    public boolean shouldResetBalanceIfLow() {
        return shouldResetBalanceIfLow;
    }
}
