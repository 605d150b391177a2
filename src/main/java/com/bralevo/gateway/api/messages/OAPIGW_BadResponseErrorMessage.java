/*
 * A gateway error response that carries a SystemError. It takes message id 34002 from
 * MessagesEnum; one constructor passes only that id, the other passes the id together with the
 * error.
 */
package com.bralevo.gateway.api.messages;

import com.bralevo.core.common.types.api.SystemError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class OAPIGW_BadResponseErrorMessage extends DataResponseMessage<SystemError> {
    /**
     * A fixed value keeps serialized instances compatible across builds under Java serialization.
     */
    private static final long serialVersionUID = 20130204L;

    public static final Integer ID = MessagesEnum.OAPIGW_BadResponseErrorMessage.getId();

    public OAPIGW_BadResponseErrorMessage() {
        super(ID);
    }

    public OAPIGW_BadResponseErrorMessage(SystemError error) {
        super(ID, error);
    }
}
