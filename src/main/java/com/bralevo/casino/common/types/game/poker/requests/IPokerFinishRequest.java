package com.bralevo.casino.common.types.game.poker.requests;

import com.bralevo.casino.common.types.game.requests.IGameRequest;
import java.util.List;

/**
 * Poker finish request with the held cards.
 */
public interface IPokerFinishRequest extends IGameRequest {

    /**
     * This interface sets no size on the list of held positions, and the list may be empty or
     * null.
     */
    List<Integer> getCardHolds();

}
