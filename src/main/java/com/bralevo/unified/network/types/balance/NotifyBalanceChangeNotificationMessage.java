/*
 * Message type whose data is a BalanceChangeNotificationInfo; its constructor tags it with the
 * wallet balance-change notification id from MessagesEnum.
 */
package com.bralevo.unified.network.types.balance;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class NotifyBalanceChangeNotificationMessage extends DataResponseMessage<BalanceChangeNotificationInfo> {

    public NotifyBalanceChangeNotificationMessage() {
        super(MessagesEnum.UMSGW_UMS_WALLET_NotifyBalanceChangeNotification.getId());
    }
}
