/*
 * Holds a reply-to address as raw bytes and a galaxy message ID, as a correlation-ID message
 * answering an action-closed notification. Only the no-argument constructor exists, so both values
 * come from setters. The setters are interface overrides, which lets code that only knows
 * INotifyActionClosedNotificationResponse fill them.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.notificationresponse.INotifyActionClosedNotificationResponse;

import java.util.Arrays;

public class UMSGW_NotifyActionClosedNotificationResponse extends
        AbstractCorrelationIdGalaxyRequest implements
        INotifyActionClosedNotificationResponse {
    private static final long serialVersionUID = -6197671234014446328L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSNotifyActionClosedNotificationResponse
            .getId();

    private Long galaxyMessageId;
    /**
     * The array reference passed to setReplyToAddress is kept as given, so the caller and this
     * message share the same bytes.
     */
    private byte[] replyToAddress;

    public UMSGW_NotifyActionClosedNotificationResponse() {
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
        // Arrays.toString prints the address as signed byte values, or "null" when none was set.
        return "UMSGW_NotifyActionClosedNotificationResponse [replyToAddress="
                + Arrays.toString(replyToAddress) + ", galaxyMessageId="
                + galaxyMessageId + "]";
    }
}
