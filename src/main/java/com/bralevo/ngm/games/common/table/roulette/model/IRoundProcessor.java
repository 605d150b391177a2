/*
 * Plays one roulette round and reports its deal result or failure through a callback.
 */
package com.bralevo.ngm.games.common.table.roulette.model;

import com.bralevo.ngm.games.common.table.roulette.model.common.DealResult;
import com.bralevo.utils.concurrent.Callback;

public interface IRoundProcessor {

    void playRound(Callback<DealResult> callback);
}
