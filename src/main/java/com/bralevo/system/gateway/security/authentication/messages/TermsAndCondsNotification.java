package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * The user has to accept the terms and conditions.
 */
public class TermsAndCondsNotification extends ResponseMessage {

    private static final long serialVersionUID = 1L;

    /**
     * Read once from MessagesEnum at class initialization; every terms and conditions notice
     * carries this id.
     */
    public static final Integer ID = MessagesEnum.SystemTermsAndCondsNotification.getId();

    public TermsAndCondsNotification() {
        super(ID);
    }
}
