package com.bralevo.ngm.games.common.table.roulette.ui.common.model;

import com.bralevo.utils.concurrent.Callback;

/**
 * Plays a round on the server and reports a result of type R.
 */
public interface IRoundProcessor<R extends IDealResult> {

    /**
     * Sends request to play round
     *
     * @param callback - success/failure callback
     */
    void playRound(Callback<R> callback);

}
