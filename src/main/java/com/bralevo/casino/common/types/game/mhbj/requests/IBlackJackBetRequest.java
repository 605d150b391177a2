package com.bralevo.casino.common.types.game.mhbj.requests;

import com.bralevo.casino.common.types.game.requests.IGameRequest;
import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import java.util.List;

/**
 * BlackJack bet request: the bets of the hands with the golden chips used.
 */
public interface IBlackJackBetRequest extends IGameRequest {

    /**
     * One bet per hand, held as Long amounts.
     */
    List<Long> getBets();

    void setBets(List<Long> bets);

    /**
     * The golden chips used, held in a list apart from the bets.
     */
    List<GoldenChipsRequestData> getGoldenChipsDatas();

    void setGoldenChipsDatas(List<GoldenChipsRequestData> goldenChipsDatas);

}
