/*
 * Notifies a client that a password change is required by wrapping a PasswordChangeRequiredInfo
 * payload under the matching notification id from MessagesEnum.
 */
package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.api.security.authentication.PasswordChangeRequiredInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class UMSGW_PasswordChangeRequiredNotification extends DataResponseMessage<PasswordChangeRequiredInfo> {

    private static final long serialVersionUID = 3866032008596436091L;

    public static final int ID = MessagesEnum.UMSGW_UMSPasswordChangeRequiredNotification.getId();

    /**
     * Passes only the id to DataResponseMessage, with no payload argument, unlike the constructor
     * that takes the info.
     */
    public UMSGW_PasswordChangeRequiredNotification() {
        super(ID);
    }

    public UMSGW_PasswordChangeRequiredNotification(PasswordChangeRequiredInfo passwordChangeRequiredInfo) {
        super(ID, passwordChangeRequiredInfo);
    }

}
