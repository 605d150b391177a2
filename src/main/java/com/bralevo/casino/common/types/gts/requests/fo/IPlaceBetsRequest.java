package com.bralevo.casino.common.types.gts.requests.fo;

import com.bralevo.casino.common.types.gts.pojo.request.CommonBet;
import java.util.List;

/**
 * GTS fixed-odds place bets request.
 */
public interface IPlaceBetsRequest {

    /**
     * A request holds a list of CommonBet under a single draw id.
     */
    List<CommonBet> getBets();

    Long getDrawId();

}
