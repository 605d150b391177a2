package com.bralevo.casino.common.types.game.requests.slotgames;

import com.bralevo.casino.common.types.game.requests.IGameRequest;
import java.util.List;

/**
 * Slot spin request.
 */
public interface ISpinRequest extends IGameRequest {

    long getBet();

    int getNumCoins();

    List<Integer> getLines();

    /**
     * Because this is a setter, the line list can be replaced after the request is built.
     */
    void setLines(List<Integer> lines);

    String getSpinType();

}
