/*
 * Notification that carries a SportingLegendsJackpotInfo payload, with its ID taken from the enum
 * constant spelled CasinoSportingJegendsJackpotNotification.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.notification.SportingLegendsJackpotInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class SportinLegendsJackpotNotification extends  DataResponseMessage<SportingLegendsJackpotInfo>{

    /**
     * Fixed serialVersionUID, so Java serialization does not derive one from the class's shape.
     */
    private static final long serialVersionUID = 4563296992436037930L;

    public static final int ID = MessagesEnumCasino.CasinoSportingJegendsJackpotNotification.getId();

    public SportinLegendsJackpotNotification() {
        super(ID);
    }

    /**
     * Hands data to DataResponseMessage as the payload; the no-arg form leaves it unset.
     */
    public SportinLegendsJackpotNotification(final SportingLegendsJackpotInfo data) {
        super(ID, data);
    }
}
