/*
 * Contract for the reel window the slot engine reads. Positions are addressed by column x and row
 * y or by Slot, each reel has its own height, and each position has separate UI and payout symbol
 * ids. Freezing symbols can override positions, and the current reel stops are kept. The round
 * processor passes new stops to update and then calls applyFreezingSymbols.
 */
package com.bralevo.ngm.games.common4.slot.model;

import com.bralevo.ngm.games.common4.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.utils.reflection.Dynamic;

import java.util.List;

@Dynamic(Dynamic.Type.INHERITORS)
public interface IDisplay {

    int getWidth();

    int getHeight(int reel);

    int getHeight();

    void update(List<Integer> reelStops);

    void reset();

    /**
     * In CascadeDisplay a freezing symbol at the position is returned in place of the reel symbol,
     * and -1 marks a row beyond the reel's symbols.
     */
    int getSymbolUIId(int x, int y);

    int getSymbolUIId(Slot slot);

    void setSymbolUIId(int x, int y, int id);

    void setSymbolUIId(Slot slot, int id);

    void setReels(List<Reel> reels);

    List<Reel> getReels();

    int getSymbolPayoutId(int x, int y);

    int getSymbolPayoutId(Slot slot);

    void setSymbolPayoutId(int x, int y, int payoutId);

    void setSymbolPayoutId(Slot slot, int payoutId);

    List<Slot> getSlotsOf(int symbolId);

    List<Slot> getSlotsOf(int symbolId, boolean includeLocked);

    boolean isSymbolUIIdMatches(Slot slot, int symbolId, boolean includeLocked);

    boolean isSymbolPayoutIdMatches(Slot slot, int payoutId, boolean includeLocked);

    int getOriginalSymbolUIId(Slot slot);

    int getOriginalSymbolPayoutId(Slot slot);

    void addFreezingSymbol(Slot slot, int symbolId);

    void removeFreezingSymbol(Slot slot);

    void clearFreezingSymbols();

    List<Slot> getLockedSlots();

    boolean isSlotLocked(Slot slot);

    boolean hasLockedSlots();

    boolean hasOriginalSymbol(Slot slot);

    void applyFreezingSymbols();

    Iterable<Slot> getSlots();

	List<Integer> getReelStops();
}
