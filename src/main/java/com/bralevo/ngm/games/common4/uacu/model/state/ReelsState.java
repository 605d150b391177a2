package com.bralevo.ngm.games.common4.uacu.model.state;

import java.util.List;

/**
 * The saved states of the reels, one entry per reel in reel order.
 */
public class ReelsState implements IReelsState {

    private final List<IReelState> reelsState;

    public ReelsState(List<IReelState> reelsState) {
        // Keeps the given list itself, without a copy; entry i is reel i.
        this.reelsState = reelsState;
    }

    public List<IReelState> getReelsState() {
        return reelsState;
    }
}
