/*
 * Response that carries a CommonEEGLoadOddsResponse payload under the fixed ID read from
 * MessagesEnumCasino when the class loads.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.response.CommonEEGLoadOddsResponse;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonLoadOddsResponse extends DataResponseMessage<CommonEEGLoadOddsResponse> {

    private static final long serialVersionUID = -8487079310513959818L;
    public static final int ID = MessagesEnumCasino.CasinoGtsCommonLoadOddsResponse.getId();

    public CommonLoadOddsResponse() {
        super(ID);
    }

    /**
     * Passes the ID and the odds data to DataResponseMessage together; the no-arg form sets only
     * the ID.
     */
    public CommonLoadOddsResponse(CommonEEGLoadOddsResponse info) {
        super(ID, info);

    }

    

}
