package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.response.BralevoAnalyticsConfInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Response carrying BralevoAnalyticsConfInfo; ID is a boxed Integer here, so it is unboxed when
 * passed to super.
 */
public class BralevoAnalyticsConfResponse  extends DataResponseMessage<BralevoAnalyticsConfInfo> {

    public static final Integer ID = MessagesEnumCasino.CasinoBralevoAnalyticsConfResponse.getId();

    public BralevoAnalyticsConfResponse() {
        super(ID);
    }

    public BralevoAnalyticsConfResponse(final BralevoAnalyticsConfInfo data) {
        super(ID, data);
    }
}
