/*
 * Pushes a GoldenChipsBalanceInfo payload as a notification. It is built on the same
 * DataResponseMessage base as the replies and tagged with the SystemGoldenChipBalanceNotification
 * enum ID.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.GoldenChipsBalanceInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class GoldenChipBalanceNotification extends DataResponseMessage<GoldenChipsBalanceInfo> {

    private static final long serialVersionUID = -7859799059865237979L;

    public static final int ID = MessagesEnumCasino.SystemGoldenChipBalanceNotification.getId();

    public GoldenChipBalanceNotification() {
        super(ID);
    }

    public GoldenChipBalanceNotification(GoldenChipsBalanceInfo data) {
        super(ID, data);
    }
}
