/*
 * Holds a reply-to address as raw bytes and a galaxy message ID, as a correlation-ID message
 * answering a logout notification. Both values can be given to the constructor or set later
 * through setters. Only the getters implement ILogoutNotificationResponse, and toString prints the
 * address bytes through Arrays.toString.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.notificationresponse.ILogoutNotificationResponse;

import java.util.Arrays;

public class UMSGW_LogoutNotificationResponse extends
        AbstractCorrelationIdGalaxyRequest implements ILogoutNotificationResponse {
    private static final long serialVersionUID = -6152937031042626216L;
    /**
     * Taken from the UMSGW_UMSLogoutNotificationResponse enum constant, and passed to the
     * superclass by both constructors.
     */
    public static final Integer ID = MessagesEnum.UMSGW_UMSLogoutNotificationResponse
            .getId();
    private byte[] replyToAddress;


    private Long galaxyMessageId;

    public UMSGW_LogoutNotificationResponse() {
        super(ID);
    }

    /**
     * Stores the given array reference as it is, so later changes to that array by the caller show
     * through getReplyToAddress.
     */
    public UMSGW_LogoutNotificationResponse(byte[] replyToAddress,
                                            Long galaxyMessageId) {
        super(ID);
        this.replyToAddress = replyToAddress;
        this.galaxyMessageId = galaxyMessageId;
    }

    @Override
    public byte[] getReplyToAddress() {
        return replyToAddress;
    }

    /**
     * Not marked as an override, unlike the setters in the two action notification responses, so
     * it is declared by this class alone.
     */
    public void setReplyToAddress(byte[] replyToAddress) {
        this.replyToAddress = replyToAddress;
    }

    @Override
    public Long getGalaxyMessageId() {
        return galaxyMessageId;
    }

    public void setGalaxyMessageId(Long galaxyMessageId) {
        this.galaxyMessageId = galaxyMessageId;
    }

    @Override
    public String toString() {
        // Arrays.toString lists each byte as a signed number, such as "[1, -2]", and prints "null"
        // for a missing array.
        return "LogoutNotificationResponse [replyToAddress=" + Arrays.toString(replyToAddress)
                + ", galaxyMessageId=" + galaxyMessageId + "]";
    }

}
