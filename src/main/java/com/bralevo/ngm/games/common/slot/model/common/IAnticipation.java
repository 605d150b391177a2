package com.bralevo.ngm.games.common.slot.model.common;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.slot.model.IDisplay;
import com.bralevo.ngm.games.common.slot.model.config.SymbolAnticipationConfig;

import java.util.Collection;
import java.util.List;

/**
 * Decides from the symbols already shown whether a feature is still possible, and so which reels
 * spin longer (anticipation) before they stop.
 */
public interface IAnticipation {

    void setup(JMObject<JMNode> gameConfig);

    /**
     * These are boxed Booleans, so an entry can be null as well as true or false.
     */
    Boolean[] getReelsAnticipation();

    boolean isReelHasAnticipation(int reelIndex);

    boolean isAvailable();

    boolean isFeaturePossible(int symbolId, int reelIndex);

    boolean isFeaturePossible(Slot slot);

    /**
     * The bet is passed in as well, so whether a feature is possible can depend on it.
     */
    void calculate(IDisplay display, IBet bet);

    boolean isAnticipationStarted(int reelIndex);

    boolean isAnticipationStarted(int reelIndex, Collection<Integer> lockedReels);

    boolean isAnticipationStopped(int reelIndex);

    boolean isAnticipationStopped(int reelIndex, Collection<Integer> lockedReels);

    void cancelAnticipation();

    List<SymbolAnticipationConfig> getConfig();

    /**
     * This is looked up by payout id, which SymbolAnticipationConfig stores under the name
     * symbolId.
     */
    SymbolAnticipationConfig getConfigById(int payoutId);

    void setReelsStopOrder(List<Integer> reelsStopOrder);

    Slot[] getReelSlots(int reelIndex);

    int getReelIndex(Slot slot);

    int getReelIndex(int i);

    int getReelSeqIndex(int i);

    boolean isReelStopped(int index, int current);

    int getReelsCount();
}
