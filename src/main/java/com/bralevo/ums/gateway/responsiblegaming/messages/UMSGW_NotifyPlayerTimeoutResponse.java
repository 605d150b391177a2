/*
 * Holds the reply address and message id for a response to a player timeout notification, typed by
 * a MessagesEnum id on top of the correlation-id request base class. It is built empty and filled
 * only through the setters. toString shows both values.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.INotifyPlayerTimeoutResponse;

import java.util.Arrays;

public class UMSGW_NotifyPlayerTimeoutResponse extends AbstractCorrelationIdGalaxyRequest implements INotifyPlayerTimeoutResponse {

    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnum.UMSGW_NotifyPlayerTimeoutResponse.getId();

    /**
     * The setter keeps the array reference, not a copy, so the caller and this message share the
     * same bytes.
     */
    private byte[] replyToAddress;
    private Long galaxyMessageId;

    public UMSGW_NotifyPlayerTimeoutResponse() {
        super(ID);
    }

    @Override
    public byte[] getReplyToAddress() {
        return replyToAddress;
    }

    @Override
    public void setReplyToAddress(byte[] replyToAddress) {
        this.replyToAddress = replyToAddress;
    }

    @Override
    public Long getGalaxyMessageId() {
        return galaxyMessageId;
    }

    @Override
    public void setGalaxyMessageId(Long galaxyMessageId) {
        this.galaxyMessageId = galaxyMessageId;
    }

    @Override
    public String toString() {
        // Arrays.toString lists the bytes, and prints "null" when no address was set.
        return "UMSGW_NotifyPlayerTimeoutResponse [replyToAddress=" + Arrays.toString(replyToAddress) + ", galaxyMessageId=" + galaxyMessageId + "]";
    }

}
