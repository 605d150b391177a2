package com.bralevo.ngm.games.common4.slot.model;

import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;

/**
 * Plays one slot round against the server (or offline) and hands back its spin result.
 */
public interface IRoundProcessor {

    /**
     * The next round stops the reels at these positions (debug cheats).
     */
    void addCheat(List<String> reelStops);

    /**
     * Asynchronous: the spin result, or the failure, arrives through the callback rather than as a
     * return value.
     */
    void playRound(Callback<ISpinResult> spinCallback);

    boolean isCanPlay();

    void setReelStopsHandler(Handler<List<Integer>> handler);
}
