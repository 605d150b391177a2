/*
 * Wraps a NotifyPlayerSelfExclusionNotificationInfo payload in a response message tagged with its
 * own MessagesEnum id. The data constructor hands the id and payload to the parent together, while
 * the empty constructor passes only the id.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.NotifyPlayerSelfExclusionNotificationInfo;

public class UMSGW_UMSNotifyPlayerSelfExclusionNotification extends DataResponseMessage<NotifyPlayerSelfExclusionNotificationInfo> {
    
    private static final long serialVersionUID = -4275126467886872078L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSNotifyPlayerSelfExclusionNotification.getId();

    public UMSGW_UMSNotifyPlayerSelfExclusionNotification() {
        super(ID);
    }

    public UMSGW_UMSNotifyPlayerSelfExclusionNotification(NotifyPlayerSelfExclusionNotificationInfo data) {
        super(ID, data);
    }
    
}
