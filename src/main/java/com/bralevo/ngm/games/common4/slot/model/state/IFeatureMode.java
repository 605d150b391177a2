package com.bralevo.ngm.games.common4.slot.model.state;

import com.bralevo.ngm.games.common4.slot.model.common.Slot;

import java.util.List;

/**
 * A feature mode that keeps its own win apart from the base game win that triggered it.
 */
public interface IFeatureMode {

    long getFeatureWin();

    void setFeatureWin(long featureWin);

    /**
     * The base game win that triggered the feature, kept out of the feature win.
     */
    long getGameWin();

    void setGameWin(long gameWin);

    void addWin(long win);

    List<Slot> getWinSlots();

    void setWinSlots(List<Slot> winSlots);

    List<Integer> getTriggerReels();

    void setTriggerReels(List<Integer> triggerReels);
}
