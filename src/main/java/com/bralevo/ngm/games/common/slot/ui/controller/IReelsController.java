package com.bralevo.ngm.games.common.slot.ui.controller;

import com.bralevo.ngm.games.common.slot.model.common.Reel;
import com.bralevo.ngm.games.common.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.List;

/**
 * Drives the reel widgets: spin, stop, locking, order of reels and the symbols shown.
 */
public interface IReelsController {

    /**
     * Sets the sequence used while spinning, before the real result is known.
     */
    void setupReelsSequence(List<Reel> reels);

    /**
     * Indexes of the reels in the order they stop.
     */
    List<Integer> getReelsStopOrder();

    /**
     * Takes reel indexes in stop order, the same form getReelsStopOrder returns.
     */
    void setReelsStopOrder(List<Integer> reelsOrder);

    void resetSpinDirection();

    void replaceSymbol(Slot slot, int newSymbol);

    /**
     * Reel indexes in the order they start spinning.
     */
    void setReelsStartOrder(List<Integer> reelsOrder);

    /**
     * A locked reel stays still while the others spin.
     */
    boolean isReelLocked(int reel);

    boolean isAllReelsLocked();

    List<Integer> getLockedReels();

    /**
     * Takes reel indexes; unlockReels and getLockedReels use the same indexes.
     */
    void lockReels(List<Integer> reels);

    void unlockAllReels();

    void unlockReels(List<Integer> reels);

    boolean isReelsSpinning();

    void playSpinSound();

    void stopSpinSound();

    /**
     * Begins spinning using the given timing and delays.
     */
    void startReels(ReelsRotationConfig config);

    /**
     * Stops the given reels at once.
     */
    void forceStopReels(List<Integer> reelIndexes);

    /**
     * Takes reel indexes, like forceStopReels.
     */
    void cancelReels(List<Integer> reelIndexes);

    boolean isDisabled();

    void setDisabled(boolean flag);

    /**
     * Stops the reels at the given positions; the stop timing comes from the rotation config.
     */
    void stopReels(List<Integer> reelsStops);

    /**
     * Takes stop positions, in the same form as stopReels.
     */
    void setReelStops(List<Integer> reelsStops);

    void hideSymbols(Iterable<Slot> slots);

    void showSymbols(Iterable<Slot> slots);

    void applyReelsSequence();

    void showAllSymbols();

    <T extends Event> HandlerRegistration addEventHandler(Class<T> type, Handler<T> handler);

    void fireEvent(Event event);
}
