package com.bralevo.casino.common.types.game.requests.slotgames;

import com.bralevo.casino.common.types.game.requests.IGameRequest;
import java.util.List;

/**
 * Slot popup request.
 */
public interface IPopupRequest extends IGameRequest {

    /**
     * The parameters are plain strings, and their count is not fixed here.
     */
    List<String> getParams();

}
