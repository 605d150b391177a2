/*
 * Carries the total bet per spin in cents and a callback for starting auto play. The type
 * parameter T is only the callback's message type and is never inspected here.
 */
package com.bralevo.gameplatform.event.regulation;

import com.bralevo.ngm.messenger.api.IMessageCallback;

/**
 * Start auto play for the game
 */
public class GameAutoPlayStartEvent<T> {

    private long totalBetPerSpinCents;
    /**
     * Passed in and returned unchanged; the event itself never invokes it.
     */
    private IMessageCallback<T> callback;

    public GameAutoPlayStartEvent(long totalBetPerSpinCents, IMessageCallback<T> callback) {
        this.totalBetPerSpinCents = totalBetPerSpinCents;
        this.callback = callback;
    }

    public long getTotalBetPerSpinCents() {
        return totalBetPerSpinCents;
    }

    public IMessageCallback<T> getCallback() {
        return callback;
    }
}
