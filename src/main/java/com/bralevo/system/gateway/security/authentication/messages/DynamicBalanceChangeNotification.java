/*
 * Wraps a DynamicBalanceChangeInfo payload as a data response under the casino
 * dynamic-balance-change notification id from MessagesEnum.
 */
package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.api.security.authentication.DynamicBalanceChangeInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class DynamicBalanceChangeNotification extends DataResponseMessage<DynamicBalanceChangeInfo> {

    private static final long serialVersionUID = -2713315243990936959L;
    public static final int ID = MessagesEnum.CasinoDynamicBalanceChangeNotification.getId();

    public DynamicBalanceChangeNotification(DynamicBalanceChangeInfo data) {
        super(ID, data);
    }

    /**
     * Passes only the id to DataResponseMessage, with no payload argument, unlike the constructor
     * above.
     */
    public DynamicBalanceChangeNotification() {
        super(ID);
    }

}
