package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * The gateway has ended the session.
 */
public class LogoutNotification extends ResponseMessage {

    private static final long serialVersionUID = 1L;

    /**
     * Read once from MessagesEnum at class initialization; every LogoutNotification carries this
     * id.
     */
    public static final Integer ID = MessagesEnum.SystemLogoutNotification.getId();

    public LogoutNotification() {
        super(ID);
    }
}
