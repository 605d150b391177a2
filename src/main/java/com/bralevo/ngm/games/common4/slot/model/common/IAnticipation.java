/*
 * Contract for the anticipation model that Anticipation implements. calculate sets per-reel flags,
 * both per symbol and merged, from the display and bet. The other methods query those flags, map
 * between reel indices and stop-order positions, and clear them. The stop order and locked reels
 * set through it decide the next reel and which reels count as stopped.
 */
package com.bralevo.ngm.games.common4.slot.model.common;

import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.config.SymbolAnticipationConfig;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface IAnticipation {
    /**
     * In Anticipation this only adds flags, so cancelAnticipation is what resets them between
     * spins.
     */
    void calculate(IDisplay display, IBet bet);

    boolean[] getReelsAnticipation(int symbolId);

    Map<Integer,boolean[]> getAnticipations();

    void setReelsStopOrder(List<Integer> reelsStopOrder);

    void cancelAnticipation();

    List<SymbolAnticipationConfig> getConfig();

    SymbolAnticipationConfig getConfigById(int payoutId);

    int getReelIndex(Slot slot);

    /**
     * Takes a stop-sequence position rather than a reel; Anticipation returns -1 when it is out of
     * range.
     */
    int getReelIndex(int reelIndex);

    int getReelSeqIndex(int reelIndex);

    /**
     * Whether reel index stops no later than reel current; a reel counts as stopped relative to
     * itself.
     */
    boolean isReelStopped(int index, int current);

    boolean isAvailable();

    boolean isFeaturePossible(int symbolId, int reelIndex);

    boolean isFeaturePossible(Slot slot);

    boolean isReelHasAnticipation(int reelIndex);

    boolean isReelHasAnticipation(int reelIndex, int symbolId);

    boolean isAnticipationStarted(int reelIndex);

    boolean isAnticipationStarted(int reelIndex, Collection<Integer> lockedReels);

    boolean isAnticipationStarted(int reelIndex, Collection<Integer> lockedReels, int symbolId);

    boolean isAnticipationStarted(boolean[] anticipation, int reelIndex, Collection<Integer> lockedReels);

    boolean isAnticipationStopped(int reelIndex);

    boolean isAnticipationStopped(int reelIndex, Collection<Integer> lockedReels);

    boolean isAnticipationStopped(int reelIndex, Collection<Integer> lockedReels, int symbolId);

    boolean isAnticipationStopped(boolean[] anticipation, int reelIndex, Collection<Integer> lockedReels);

    Slot[] getReelSlots(int reelIndex);

    void setLockedReels(List<Integer> lockedReels);

    int getReelsCount();

    /**
     * Returns -1 once no unlocked reel follows in the stop order.
     */
    int getNextReelIndex(int reelIndex, Collection<Integer> lockedReels);

    boolean[] getReelsAnticipation();

    /**
     * Returns -1 when no symbol flags the reel.
     */
    int getAnticipationSymbolId(int reelIndex);
}
