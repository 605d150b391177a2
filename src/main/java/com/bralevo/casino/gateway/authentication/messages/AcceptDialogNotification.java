/*
 * Response message that carries an AcceptDialogNotificationInfo payload under the id of
 * MessagesEnum.CasinoDialogNotification.
 */
package com.bralevo.casino.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.api.security.authentication.AcceptDialogNotificationInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class AcceptDialogNotification extends DataResponseMessage<AcceptDialogNotificationInfo> {
    private static final long serialVersionUID = 7852310688280329222L;

    /**
     * Looked up once when the class loads, so every instance shares this id.
     */
    public static final int ID = MessagesEnum.CasinoDialogNotification.getId();

    /**
     * Builds the message with its id and no payload passed in.
     */
    public AcceptDialogNotification() {
        super(ID);
    }

    /**
     * Constructor with notification info.
     *
     * @param data dialog notification info
     */
    public AcceptDialogNotification(AcceptDialogNotificationInfo data) {
        super(ID, data);
    }
}
