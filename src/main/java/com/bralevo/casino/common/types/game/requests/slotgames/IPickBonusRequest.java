package com.bralevo.casino.common.types.game.requests.slotgames;

import com.bralevo.casino.common.types.game.requests.IGameRequest;
import java.util.List;

/**
 * Slot pick bonus request.
 */
public interface IPickBonusRequest extends IGameRequest {

    /**
     * Several picks can travel in one request, each one as text.
     */
    List<String> getPicks();

}
