package com.bralevo.ngm.games.common4.slot.model;

import com.bralevo.ngm.games.common4.slot.model.common.Bet;
import com.bralevo.utils.concurrent.Callback;

/**
 * Round processor of a free spins bonus: the bonus bet comes from the server.
 */
public interface IFSBRoundProcessor extends IRoundProcessor {

    /**
     * Asynchronous: the bet arrives through the callback once the server answers.
     */
    void getFsbBet(Callback<Bet> callback);
}
