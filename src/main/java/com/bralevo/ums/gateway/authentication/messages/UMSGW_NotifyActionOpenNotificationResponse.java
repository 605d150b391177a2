/*
 * Holds a reply-to address as raw bytes and a galaxy message ID, as a correlation-ID message
 * answering an action-open notification. It has the same shape as the action-closed response, with
 * its own message ID and serial version. Both values come from setters that
 * INotifyActionOpenNotificationResponse declares, since only a no-argument constructor exists.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.notificationresponse.INotifyActionOpenNotificationResponse;

import java.util.Arrays;

public class UMSGW_NotifyActionOpenNotificationResponse extends
        AbstractCorrelationIdGalaxyRequest implements
        INotifyActionOpenNotificationResponse {
    private static final long serialVersionUID = 7311643745133696028L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSNotifyActionOpenNotificationResponse
            .getId();

    private Long galaxyMessageId;
    /**
     * Kept as the very array passed to setReplyToAddress, so it is shared with the caller.
     */
    private byte[] replyToAddress;

    public UMSGW_NotifyActionOpenNotificationResponse() {
        super(ID);
    }

    @Override
    public byte[] getReplyToAddress() {
        return replyToAddress;
    }

    @Override
    public void setReplyToAddress(byte[] address) {
        this.replyToAddress = address;
    }

    @Override
    public Long getGalaxyMessageId() {
        return galaxyMessageId;
    }

    @Override
    public void setGalaxyMessageId(Long id) {
        this.galaxyMessageId = id;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the address as signed byte values, or "null" when unset.
        return "UMSGW_NotifyActionOpenNotificationResponse [replyToAddress="
                + Arrays.toString(replyToAddress) + ", galaxyMessageId="
                + galaxyMessageId + "]";
    }
}
