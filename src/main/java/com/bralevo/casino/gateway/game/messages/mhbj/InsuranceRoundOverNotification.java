package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.mhbj.response.InsuranceRoundOverInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Notification that the BlackJack insurance round is over.
 */
public class InsuranceRoundOverNotification extends DataResponseMessage<InsuranceRoundOverInfo> {

    public static final int ID = MessagesEnumCasino.CasinoInsuranceRoundOverNotification.getId();

    /**
     * This notification is built on DataResponseMessage; the no-arg form leaves
     * InsuranceRoundOverInfo unset until it is filled.
     */
    public InsuranceRoundOverNotification() {
        super(ID);
    }

    public InsuranceRoundOverNotification(InsuranceRoundOverInfo data) {
        super(ID, data);
    }
}
