/*
 * Wraps a LogoutNotificationInfo payload in a response message tagged with the logout-notification
 * id from MessagesEnum. The no-argument constructor passes only that id to the parent, while the
 * other passes the id together with the payload.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.LogoutNotificationInfo;

/**
 * Logout notification message implementation which is sent to client side.
 * 
 * @see UMSGW_UMSLogoutRequest
 * 
 */
public class UMSGW_UMSLogoutNotification extends DataResponseMessage<LogoutNotificationInfo> {
    
    private static final long serialVersionUID = -4275126467886872078L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSLogoutNotification.getId();

    public UMSGW_UMSLogoutNotification() {
        super(ID);
    }

    public UMSGW_UMSLogoutNotification(LogoutNotificationInfo data) {
        super(ID, data);
    }
    
}
