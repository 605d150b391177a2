package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * The balance of the user has changed.
 */
public class UserBalanceNotification extends ResponseMessage {

    private static final long serialVersionUID = 1L;

    /**
     * Read once from MessagesEnum at class initialization; every balance-change notice carries
     * this same id.
     */
    public static final Integer ID = MessagesEnum.SystemUserBalanceNotification.getId();

    public UserBalanceNotification() {
        super(ID);
    }
}
